package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.model.DownloadItem;

/**
 * Downloads one item; stop and pause end a running download early.
 */
public abstract class AResourceDownloader {
    /**
     * Told of a download's start, of each block of bytes it writes, and of its end.
     */
    public interface IDownloadMonitor {
        void handleDownloadBefore(DownloadItem task);

        void handleDownloadProgress(DownloadItem task, long bytes);

        void handleDownloadAfter(DownloadItem task);
    }

    private volatile boolean stopped;
    private volatile boolean paused;

    public abstract void download(DownloadItem task) throws Exception;

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Nothing aborts a download here: a file the server refuses stops it.
     */
    public boolean isAborted() {
        return false;
    }

    public void stop() {
        stopped = true;
    }

    public void pause() {
        paused = true;
    }

    protected boolean isCancelled() {
        return stopped || paused;
    }
}
