// Stand-in for the m3u8 parser library's playlist entry (see M3u8Reader).
package com.m3u8.parser;

public class M3u8Entry {
    private final String url;
    private final double position;
    private final boolean finished;

    M3u8Entry(String url, double position, boolean finished) {
        this.url = url;
        this.position = position;
        this.finished = finished;
    }

    /**
     * The URI as the playlist writes it, relative or absolute.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The segment's duration in seconds (#EXTINF).
     */
    public double getPosition() {
        return position;
    }

    /**
     * True for an entry that is a playlist of its own (a variant stream).
     */
    public boolean isFinished() {
        return finished;
    }
}
