package com.dalneno.base.android.mob.config;

/**
 * The application's configuration, read from its local config file.
 */
public class BaseConfig {
    private String channel;
    private String rpath;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRpath() {
        return rpath;
    }

    public void setRpath(String rpath) {
        this.rpath = rpath;
    }
}
