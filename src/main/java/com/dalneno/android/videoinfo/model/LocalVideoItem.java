package com.dalneno.android.videoinfo.model;

/**
 * Stores subtitle and createTime, which VideoItem ignores. Without these overrides, set values
 * would be dropped.
 */
public class LocalVideoItem extends VideoItem {
    private String subtitle;
    private long createTime;
    private String localPath;
    private int rotation;
    private int bitrate;

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public int getRotation() {
        return rotation;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
