package com.dalneno.android.videoinfo.model;

/**
 * An m3u8 download. Its playlist URL is the download URL (m3u8_item.info_url), and its local
 * playlist path is the file path (save_path). rotation counts its segments and bitrate the
 * finished ones.
 */
public class LocalVideoItem extends VideoItem {
    private int rotation;
    private int bitrate;

    public String getLocalPath() {
        return getFilePath();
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

    public void setLocalPath(String localPath) {
        setFilePath(localPath);
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
