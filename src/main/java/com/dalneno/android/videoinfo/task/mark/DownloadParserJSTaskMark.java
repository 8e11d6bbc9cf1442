/*
 * Task mark that carries one script URL. Equality and hashing use only that URL and the exact
 * class, so two instances built from the same URL compare equal and hash alike.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class DownloadParserJSTaskMark extends ATaskMark {

    private String djsUrl;

    public DownloadParserJSTaskMark(String djsUrl) {
        this.djsUrl = djsUrl;
    }

    public String getDJSUrl() {
        return djsUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadParserJSTaskMark that = (DownloadParserJSTaskMark) o;

        // This is a null-safe comparison: two null URLs are equal, and a null URL never equals a
        // non-null one.
        return !(djsUrl != null ? !djsUrl.equals(that.djsUrl) : that.djsUrl != null);

    }

    @Override
    public int hashCode() {
        // A null URL hashes to 0, which keeps hashCode consistent with equals treating two null
        // URLs as equal.
        return djsUrl != null ? djsUrl.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DownloadParserJSTaskMark{" +
                super.toString() +
                '}';
    }
}
