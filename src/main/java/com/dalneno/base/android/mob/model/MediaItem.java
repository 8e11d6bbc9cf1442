package com.dalneno.base.android.mob.model;

/**
 * A video or other media file: kept by the info caches and downloaded as a task.
 */
public interface MediaItem extends InfoItem, DownloadItem {
    String getSubtitle();

    long getCreateTime();

    int getState();

    long getFileSize();
}
