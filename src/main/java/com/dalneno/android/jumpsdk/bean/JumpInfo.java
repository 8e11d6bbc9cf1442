/*
 * A mutable holder for a jump type and its URL. A new instance has type 0 and a null URL.
 */
package com.dalneno.android.jumpsdk.bean;

/**
 * Jump type and its target.
 */
public class JumpInfo {

    private int type;
    private String url;

    public JumpInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
