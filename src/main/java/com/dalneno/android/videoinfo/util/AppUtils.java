package com.dalneno.android.videoinfo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.base.android.mob.http.MobHttpClient;
import com.dalneno.base.android.mob.service.ActionException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

/**
 * URL, playlist and store helpers of the app.
 */
public class AppUtils {

    /**
     * Opens the link in the app that views it (a store or a browser).
     *
     * @throws android.content.ActivityNotFoundException when nothing can open it
     */
    public static void openStoreLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True for a URL with a scheme, such as "http://host/a.ts".
     */
    public static boolean isAbsoluteUrl(String url) {
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }

    /**
     * The URL's last path segment: "seg1.ts" for "http://host/v/seg1.ts?k=1".
     */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * The URL up to its last '/', which is left out: "http://host/v" for "http://host/v/a.m3u8".
     */
    public static String getParentUrl(String url) {
        return url.substring(0, url.lastIndexOf('/'));
    }

    /**
     * The first line of what the URL answers, without its line end.
     */
    public static String fetchFirstLine(String url) throws ActionException {
        try {
            HttpURLConnection connection = new MobHttpClient().open(url);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new ActionException(connection.getResponseCode(), "cannot fetch " + url);
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                try {
                    return reader.readLine();
                } finally {
                    reader.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ActionException("cannot fetch " + url, e);
        }
    }

    /**
     * Writes a playlist of the downloaded segments: each segment's duration and file name.
     */
    public static void writeM3u(File file, List<MediaProgress> segments) throws IOException {
        file.getParentFile().mkdirs();
        Writer writer = new FileWriter(file);
        try {
            writer.write("#EXTM3U\n");
            for (MediaProgress segment : segments) {
                writer.write("#EXTINF:" + segment.getPosition() + ",\n" + segment.getName() + "\n");
            }
            writer.write("#EXT-X-ENDLIST\n");
        } finally {
            writer.close();
        }
    }

    /**
     * A duration in seconds as "m:ss" or "h:mm:ss"; a value that is not a number is returned as
     * it is.
     */
    public static String formatDurationTime(String duration) {
        long seconds;
        try {
            seconds = (long) Double.parseDouble(duration);
        } catch (RuntimeException e) {
            return duration;
        }
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
