package com.dalneno.base.android.mob.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A newer client than the one installed: its version, where to get it (type 1: a store link,
 * else the APK's URL), the oldest version that must update, and what it brings.
 */
@Getter
@Setter
public class ClientUpdateInfo {
    private int versionCode;
    private String version;
    private int type;
    private String url;
    private int minVersionCode;
    private String content;
}
