package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.http.MobHttpClient;
import com.dalneno.base.android.mob.model.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads an item's URL over HTTP into its file path. A file that is already partly there is
 * resumed with a Range request when the server allows it, and started again, its count from 0,
 * when it does not.
 * The item's size becomes the whole length the server reports. A refused request stops it.
 */
public class DefaultResourceDownloader extends AResourceDownloader {
    private final IDownloadMonitor monitor;

    public DefaultResourceDownloader(AMApplication application, IDownloadMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void download(DownloadItem task) throws Exception {
        File file = new File(task.getFilePath());
        file.getParentFile().mkdirs();
        long offset = file.length();
        HttpURLConnection connection = new MobHttpClient().open(task.getDownloadUrl());
        try {
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code != HttpURLConnection.HTTP_OK) {
                    // The server refuses the file: trying again will not help.
                    stop();
                    throw new IOException("HTTP " + code + " for " + task.getDownloadUrl());
                }
                offset = 0;
                task.setDownloadedSize(0);
            }
            long length = connection.getContentLength();
            if (length >= 0) {
                task.setSize(offset + length);
            }
            monitor.handleDownloadBefore(task);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, offset > 0);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    monitor.handleDownloadProgress(task, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!isCancelled()) {
                monitor.handleDownloadAfter(task);
            }
        } finally {
            connection.disconnect();
        }
    }
}
