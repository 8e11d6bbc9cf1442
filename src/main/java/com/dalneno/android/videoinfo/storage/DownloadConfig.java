/*
 * Keeps download settings on top of BaseConfig: an app id that falls back to a fixed default, and
 * two boolean flags set through setters.
 */
package com.dalneno.android.videoinfo.storage;

import com.dalneno.base.android.mob.config.BaseConfig;

public class DownloadConfig extends BaseConfig {
    private int appId;
    private boolean primaryFlag;
    private boolean secondaryFlag;

    public int getAppId() {
        // Zero means unset, so after setAppId(0) the next read stores and returns the default
        // again.
        if (appId == 0) {
            appId = 20000011;
        }
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

}
