/*
 * Task mark keyed by a video URL. Equality needs the same class and equal URLs, so an info mark
 * with the same URL is not equal, and toString prints the URL.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class VideoSizeTaskMark extends ATaskMark {

    private String vUrl;

    public VideoSizeTaskMark(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getVUrl() {
        return vUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoSizeTaskMark that = (VideoSizeTaskMark) o;

        // This is a null-safe comparison: two null URLs are equal, and a null URL never equals a
        // non-null one.
        return !(vUrl != null ? !vUrl.equals(that.vUrl) : that.vUrl != null);

    }

    @Override
    public int hashCode() {
        // A null URL hashes to 0, which is consistent with equals.
        return vUrl != null ? vUrl.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VideoSizeTaskMark{" +
                "vUrl='" + vUrl + '\'' + '}';
    }
}
