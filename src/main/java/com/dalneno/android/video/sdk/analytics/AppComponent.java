/*
 * Base class for app-wide helpers that keep the AMApplication they were created with.
 */
package com.dalneno.android.video.sdk.analytics;

import com.dalneno.base.android.mob.AMApplication;

public abstract class AppComponent {

    protected AMApplication app;

    public AppComponent(AMApplication app) {
        this.app = app;
    }
}
