package com.dalneno.base.android.mob.model;

/**
 * A file to download: from its URL into its file path, size bytes in all.
 */
public interface DownloadTask {
    long getId();

    String getDownloadUrl();

    String getFilePath();

    long getSize();

    void setSize(long size);

    BusinessType getBusinessType();
}
