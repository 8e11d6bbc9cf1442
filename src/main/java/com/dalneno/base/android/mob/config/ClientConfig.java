package com.dalneno.base.android.mob.config;

import lombok.Getter;
import lombok.Setter;

/**
 * What the application knows of the device and of itself; filled at start-up and sent with every
 * request.
 */
@Getter
@Setter
public class ClientConfig {
    private String imsi;
    private String imei;
    private String macAddress;
    private String model;
    private String versionName;
    private int versionCode;
    private String osVersion;
    private String sdkVersion;
    private String cpuInfo;
    private String resolution;
    private String density;
    private String appId;
    private String language;
    private String channel;
    private String fuid;
    private String originalChannel;
}
