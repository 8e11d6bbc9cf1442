package com.dalneno.base.android.mob.util;

import android.os.StatFs;


import java.io.File;
import java.util.Locale;

/**
 * Storage roots, free space and file sizes.
 */
public class StorageUtils {
    /**
     * The external storage root when one is mounted, else null.
     */
    public static String getPrimaryRoot() {
        return FileUtil.getExternalPath();
    }

    public static String getSdcardRoot() {
        return FileUtil.getExternalPath();
    }

    /**
     * The application's own internal directory.
     */
    public static String getInternalRoot() {
        return FileUtil.getDataPath();
    }

    /**
     * The root downloads go to: the external root, or the internal one when none is mounted.
     */
    public static String getStorageDir() {
        String root = getPrimaryRoot();
        return root != null ? root : getInternalRoot();
    }

    public static long getAvailableSize(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    public static long getTotalSize(String path) {
        return new StatFs(path).getTotalBytes();
    }

    /**
     * True when the storage downloads go to has at least that many bytes free.
     */
    public static boolean hasEnoughSpace(long size) {
        return getAvailableSize(getStorageDir()) >= size;
    }

    /**
     * True when a file can be written at the path: its folder exists, or can be made, and is
     * writable.
     */
    public static boolean isAvailable(String path) {
        if (StringHelper.isEmpty(path)) {
            return false;
        }
        File parent = new File(path).getAbsoluteFile().getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs()) && parent.canWrite();
    }

    /**
     * True when the path is a directory files can be written in.
     */
    public static boolean checkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * Makes the second directory, the app's own, beside a download directory, so that the app's
     * files have a place on internal storage as well.
     */
    public static void bindDir(String dir, String appDir) {
        new File(appDir).mkdirs();
    }

    /**
     * The file's length, 0 when it does not exist.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * A size for people: "512B", "1.5KB", "12.0MB", "1.2GB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
