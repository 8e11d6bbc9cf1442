/*
 * Task mark keyed by a video URL, with no getter. Equality and hashing use only the URL and the
 * exact class, and toString prints the URL.
 */
package com.dalneno.android.videoinfo.task.mark.local;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class LocalParserVideoInfoTaskMark extends ATaskMark {

    private String vUrl;

    public LocalParserVideoInfoTaskMark(String vUrl) {
        this.vUrl = vUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalParserVideoInfoTaskMark that = (LocalParserVideoInfoTaskMark) o;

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
        return "LocalParserVideoInfoTaskMark{" +
                "vUrl='" + vUrl + '\'' + '}';
    }
}
