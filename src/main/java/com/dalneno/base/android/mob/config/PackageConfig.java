package com.dalneno.base.android.mob.config;

import lombok.Setter;

/**
 * The ids the analytics SDK gives this install: its user, its device and the SDK's version.
 */
@Setter
public class PackageConfig {
    private String userId;
    private String sdkVersion;
    private String deviceId;
}
