package com.dalneno.base.android.mob;

import android.content.pm.PackageManager;

/**
 * A service that works for the whole application.
 */
public class BaseManager {
    public AMApplication application;

    public BaseManager(AMApplication application) {
        this.application = application;
    }

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public int getVersionCode() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
