package com.dalneno.base.android.mob.util;

import android.os.Environment;

import com.dalneno.base.android.mob.AMApplication;

import java.io.File;

public class FileUtil {
    /**
     * The external storage root, or null when none is mounted.
     */
    public static String getExternalPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The application's internal data directory.
     */
    public static String getDataPath() {
        return AMApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    public static boolean hasFiles(String dir) {
        String[] names = new File(dir).list();
        return names != null && names.length > 0;
    }

    /**
     * Moves every file and folder of one directory into another, which is created if need be.
     */
    public static void moveFiles(String from, String to) {
        File target = new File(to);
        target.mkdirs();
        File[] files = new File(from).listFiles();
        if (files != null) {
            for (File file : files) {
                file.renameTo(new File(target, file.getName()));
            }
        }
    }
}
