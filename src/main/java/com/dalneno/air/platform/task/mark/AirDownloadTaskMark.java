/*
 * Download task mark whose equality and hash depend only on the string given to its constructor,
 * so two marks built from equal strings match.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * Air下载任务标记
 */
public class AirDownloadTaskMark extends ATaskMark {
    private String url;

    public AirDownloadTaskMark(String url) {
        super();
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AirDownloadTaskMark that = (AirDownloadTaskMark) o;

        // Null-safe comparison, so two marks whose strings are both null are equal.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null string maps to hash 0, which keeps hashing consistent with equals.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AirDownloadTaskMark{" +
                "vUrl='" + url + '\'' +
                '}';
    }
}
