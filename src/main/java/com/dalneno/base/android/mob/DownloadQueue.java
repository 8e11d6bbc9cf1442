/*
 * Schedules file downloads: at most three run at once, later ones wait in order, and a download is
 * admitted to run only if storage can hold the sizes of all running downloads plus its own.
 * DownloadTask shares these lists, moving itself out and starting the next waiting one when it
 * ends, pauses or stops. Subclasses receive queued and final-status callbacks.
 */
package com.dalneno.base.android.mob;

import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.task.AResourceDownloader;
import com.dalneno.base.android.mob.util.StorageUtils;

import java.util.List;
import java.util.Vector;

public abstract class DownloadQueue implements MobState, AResourceDownloader.IDownloadMonitor {
    /**
     * Vectors, since tasks edit these lists from their completion and control calls; each single
     * call is synchronized, iteration is not.
     */
    List<DownloadTask> runningTasks = new Vector<DownloadTask>();
    List<DownloadTask> waitingTasks = new Vector<DownloadTask>();
    protected AMApplication application;

    public DownloadQueue(AMApplication application) {
        this.application = application;
    }

    // Checks whether the storage can hold all running downloads plus the given one.
    boolean canRunTask(DownloadTask downloadTask) {
        // Example: running items of sizes 100 and 200 plus a new one of 50 ask StorageUtils for
        // 350.
        long sum = 0;
        for (DownloadTask running : runningTasks) {
            sum += getTaskSize(running.getTask());
        }

        sum += getTaskSize(downloadTask.getTask());
        return StorageUtils.hasEnoughSpace(sum);
    }

    private long getTaskSize(DownloadItem task) {
        return task.getSize();
    }

    /**
     * Matched by id in both lists, so the same item is not queued twice.
     */
    private boolean containsTask(DownloadItem task) {
        for (DownloadTask running : runningTasks) {
            if (running.getTask().getId() == task.getId()) {
                return true;
            }
        }

        for (DownloadTask waiting : waitingTasks) {
            if (waiting.getTask().getId() == task.getId()) {
                return true;
            }
        }

        return false;
    }

    public abstract void onTaskError(int errorType, DownloadItem task);

    public abstract void onTaskQueued(DownloadItem task);

    // Called when the last download has ended and none waits.
    public void onQueueEmpty() {
    }

    // The service ends: waiting downloads are dropped and running ones paused.
    public void release() {
        // Waiting tasks are cleared first so the startNext each pause triggers has nothing to
        // start.
        waitingTasks.clear();
        // Iterates a copy because each pause removes its task from runningTasks.
        for (DownloadTask running : runningTasks.toArray(new DownloadTask[0])) {
            running.pause();
        }
    }

    protected void enqueue(DownloadItem task) {
        if (containsTask(task)) {
            return;
        }

        try {
            // Subclasses hear of the item before it runs, waits or is rejected.
            onTaskQueued(task);

            DownloadTask downloadTask = new DownloadTask(this, task);
            // At most three downloads run at once; the rest wait.
            if (runningTasks.size() < 3) {
                if (canRunTask(downloadTask)) {
                    runningTasks.add(downloadTask);
                    downloadTask.execute(new Object[0]);
                } else {
                    // Rejected for space with error type 2 and kept in neither list.
                    onTaskError(2, downloadTask.getTask());
                }
            } else {
                waitingTasks.add(downloadTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pause(DownloadItem task) {
        boolean found = false;
        for (DownloadTask running : runningTasks) {
            if (running.getTask().getId() == task.getId()) {
                found = true;
                // Breaks at once because pause removes the task from runningTasks through
                // startNext.
                running.pause();
                break;
            }
        }

        if (!found) {
            for (DownloadTask downloadTask : waitingTasks) {
                if (downloadTask.getTask().getId() == task.getId()) {
                    waitingTasks.remove(downloadTask);
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as pause, but a running download is stopped instead and its business type count
     * is left as is.
     */
    protected void cancel(DownloadItem task) {
        boolean found = false;
        for (DownloadTask downloadTask : runningTasks) {
            if (downloadTask.getTask().getId() == task.getId()) {
                found = true;
                downloadTask.stop();
                break;
            }
        }

        if (!found) {
            for (DownloadTask downloadTask : waitingTasks) {
                if (downloadTask.getTask().getId() == task.getId()) {
                    waitingTasks.remove(downloadTask);
                    break;
                }
            }
        }
    }
}
