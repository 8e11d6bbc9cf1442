package com.dalneno.base.android.mob.model;

/**
 * A file to download: from its URL into its file path, size bytes in all, of which downloaded size
 * bytes are there; its status is where the download stands (4 done, 5 running, 6 waiting or
 * stopped, 9 failed).
 */
public interface DownloadItem {
    long getId();

    String getName();

    int getStatus();

    String getDownloadUrl();

    String getFilePath();

    long getSize();

    void setSize(long size);

    double getDownloadedSize();

    void setDownloadedSize(double downloadedSize);

    BusinessType getBusinessType();
}
