// Stand-in for the m3u8 parser library the app was written against, which no registry serves: a
// small working reader of HLS playlists (media segments and variant streams).
package com.m3u8.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class M3u8Reader {
    private final List<M3u8Entry> entries = new ArrayList<M3u8Entry>();

    /**
     * Reads a playlist: each URI line becomes an entry, with the duration of the #EXTINF before
     * it, or marked as a playlist of its own after #EXT-X-STREAM-INF.
     */
    public static M3u8Reader parse(InputStream in) throws IOException {
        M3u8Reader reader = new M3u8Reader();
        BufferedReader lines = new BufferedReader(new InputStreamReader(in, "utf-8"));
        double duration = 0;
        boolean playlist = false;
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                duration = Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                playlist = true;
            } else if (line.length() > 0 && !line.startsWith("#")) {
                reader.entries.add(new M3u8Entry(line, duration, playlist));
                duration = 0;
                playlist = false;
            }
        }
        return reader;
    }

    public List<M3u8Entry> getEntries() {
        return entries;
    }
}
