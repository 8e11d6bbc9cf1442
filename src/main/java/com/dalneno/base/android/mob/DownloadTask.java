/*
 * Runs one download in the background and decides on completion whether to retry it, report its
 * final status or hand the slot to the next waiting download. Each retry is a new DownloadTask put
 * in the queue's running list; pause and stop clear active so the completion step is skipped and
 * the queue moves on at once.
 */
package com.dalneno.base.android.mob;

import android.os.Message;

import com.dalneno.base.android.mob.model.BusinessType;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.task.AResourceDownloader;
import com.dalneno.base.android.mob.task.DefaultResourceDownloader;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

import java.io.File;

class DownloadTask extends MobAsyncTask {
    private DownloadItem task;
    final DownloadQueue queue;
    private AResourceDownloader downloader;
    /**
     * Cleared by pause or stop; guarded by this object's lock together with downloader creation.
     */
    private boolean active = true;

    public DownloadTask(DownloadQueue queue, DownloadItem task) {
        this.queue = queue;
        this.task = task;
    }

    public DownloadItem getTask() {
        return task;
    }

    // Replaces the result with the downloader's final state, if it has one.
    private int mapStatus(Integer result) {
        if (this.downloader == null) {
            return result;
        } else if (this.downloader.isStopped()) {
            result = 4;
        } else if (this.downloader.isPaused()) {
            result = 3;
        } else if (this.downloader.isAborted()) {
            result = 5;
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Stays 1 unless download returns normally.
        Integer result = 1;

        try {
            BusinessType business = task.getBusinessType();

            // Message 114 is posted only while the business type's count is still 0, that is on
            // its first attempt.
            if (business != null && business.getCount() == 0) {
                Message notify = Message.obtain();
                notify.what = 114;
                notify.obj = task;

                queue.application.postMessage(notify);
            }

            // If pause or stop ran first, no downloader is made and the attempt ends with 1, which
            // onPostExecute then ignores.
            synchronized (this) {
                if (active) {
                    this.downloader = new DefaultResourceDownloader(queue.application, queue);
                }
            }

            if (this.downloader == null) {
                return result;
            }

            this.downloader.download(task);

            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return mapStatus(result);
        }

        try {
            return mapStatus(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapStatus(result);
    }

    /**
     * Counts the retry, optionally deletes the partial file, and swaps a fresh task for this one
     * in the running list, so the slot stays taken.
     */
    private void replaceTask(DownloadItem task, BusinessType business,
                             boolean exists) {
        try {
            business.increaseCount();

            if (exists) {
                File file = new File(task.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }

            queue.runningTasks.remove(this);

            DownloadTask nextTask = new DownloadTask(queue, task);
            queue.runningTasks.add(nextTask);
            nextTask.execute(new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts the first waiting download that fits into the available storage.
    private void startNext() {
        queue.runningTasks.remove(this);

        if (queue.waitingTasks.size() > 0) {
            int size = queue.waitingTasks.size();
            for (int i = 0; i < size; i++) {
                // Each waiting task is taken from the head once; one that doesn't fit is reported
                // with error 2 and dropped. Example: waiting A (too large) then B reports A and
                // starts B.
                DownloadTask nextTask = queue.waitingTasks.remove(0);
                if (queue.canRunTask(nextTask)) {
                    queue.runningTasks.add(nextTask);
                    nextTask.execute(new Object[0]);
                    break;
                } else {
                    queue.onTaskError(2, nextTask.getTask());
                }
            }
        }

        // onQueueEmpty fires only when nothing runs or waits after this task left.
        if (queue.runningTasks.isEmpty() && queue.waitingTasks.isEmpty()) {
            queue.onQueueEmpty();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A download the queue paused or cancelled was handled there.
        if (!active) {
            return;
        }
        Integer downloadResult = (Integer) result;
        BusinessType business = task.getBusinessType();
        // A failed download with a business type is retried while it has been tried fewer than two
        // times and the network is up; offline, or without one, it is reported as failed.
        if (downloadResult.intValue() == 1 && business != null && business.getCount() < 2) {
            if (DeviceChecker.isNetworkConnected(queue.application)) {
                // Example: a count of 0 fails, becomes 1 and retries; it fails again, becomes 2
                // and retries; a third failure is reported as error 1.
                replaceTask(task, business, false);
            } else {
                queue.onTaskError(1, task);
                startNext();
            }
        } else {
            // onTaskError receives every final code here, 0 for success included.
            queue.onTaskError(downloadResult.intValue(), task);
            startNext();
        }
    }

    /**
     * Synchronized with downloader creation, so a downloader made before this call is stopped and
     * none is made after it.
     */
    public synchronized void stop() {
        active = false;
        if (downloader != null) {
            downloader.stop();
        }

        startNext();
    }

    public synchronized void pause() {
        active = false;

        if (downloader != null) {
            downloader.pause();
        }

        if (task != null) {
            BusinessType business = task.getBusinessType();
            if (business != null) {
                // Resetting the count gives the item fresh retries when it runs again.
                business.setCount(0);
            }
        }

        startNext();
    }
}
