/*
 * Runs m3u8 download commands and download-queue callbacks. handleIntent takes a parent id from
 * the intent, loads that id's child records from recordCache and, per action, starts, queues,
 * pauses, cancels or deletes each one; the restore action runs the cancel steps. Status and
 * progress changes are written to recordCache first and, on most paths, to m3u8DownloadDao, and
 * outcomes are announced as Message codes posted to the application. The DownloadQueue base
 * reports back through onTaskError, onTaskQueued and the handleDownload callbacks, each of which
 * casts its item to MediaProgress.
 */
package com.dalneno.android.videoinfo;

import android.content.Intent;
import android.os.Message;

import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.storage.M3u8DownloadDao;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.DownloadQueue;
import com.dalneno.base.android.mob.model.BusinessType;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.util.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * Turns download-queue callbacks into status and progress writes to recordCache and
 * m3u8DownloadDao, plus messages posted to the application.
 */
public class M3u8DownloadServicePart extends DownloadQueue {

    private VideoApplication app;
    private DownloadRecordCache recordCache;
    private M3u8TaskCache taskCache;
    private M3u8DownloadDao m3u8DownloadDao;
    private M3u8ItemDao m3u8ItemDao;

    public M3u8DownloadServicePart(AMApplication application) {
        super(application);
        // The cast throws ClassCastException unless the application is a VideoApplication. The
        // caches and DAOs below are shared objects taken from it.
        app = (VideoApplication) application;
        recordCache = app.getDownloadRecordCache();
        taskCache = app.getM3u8TaskCache();
        m3u8DownloadDao = app.getM3u8DownloadDao();
        m3u8ItemDao = app.getM3u8ItemDao();
    }

    /**
     * Writes status 9 to both stores, then posts 5223 with the error in arg2. Any exception
     * is printed and swallowed, so a failed write also skips the message.
     */
    private void failDownload(MediaProgress downloadInfo, int error) {
        try {
            recordCache.setStatus(downloadInfo, 9);
            // Math.ceil rounds the size up before it is stored with the status, so 1024.2 becomes
            // 1025.0.
            m3u8DownloadDao.updateStateAndTime(downloadInfo.getVideoId(), 9, Math
                    .ceil(downloadInfo.getSize()), downloadInfo.getTimeStamp());
            Message msg = Message.obtain();
            msg.obj = downloadInfo;
            msg.what = 5223;
            msg.arg2 = error;
            app.postMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as failDownload, but with status 6 and message 5204.
     */
    private void stopDownloadWithError(MediaProgress downloadInfo, int error) {
        try {
            recordCache.setStatus(downloadInfo, 6);
            m3u8DownloadDao.updateStateAndTime(downloadInfo.getVideoId(), 6, Math
                    .ceil(downloadInfo.getSize()), downloadInfo.getTimeStamp());
            Message msg = Message.obtain();
            msg.obj = downloadInfo;
            msg.what = 5204;
            msg.arg2 = error;
            app.postMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyDownload(MediaProgress taskInfo) {
        try {
            // A size of 2048.7 truncates to 2048, so a 2048-byte file passes. A 2047-byte file is
            // routed back through dispatchState with state 4, ending in failDownload with error
            // 122.
            long fileSize = StorageUtils.getFileSize(taskInfo.getFilePath());
            long totalSize = (long) taskInfo.getSize();
            if (totalSize == 0 || fileSize != totalSize) {
                dispatchState(4, taskInfo);
            } else {
                // Only the success path refreshes the timestamp, and it stores the downloaded byte
                // count rather than the total size.
                taskInfo.setTimeStamp(System.currentTimeMillis());
                recordCache.setStatus(taskInfo, 4);
                m3u8DownloadDao.updateStateAndTime(taskInfo.getVideoId(), 4, taskInfo
                        .getDownloadedSize(), taskInfo.getTimeStamp());
                Message msg = Message.obtain();
                msg.obj = taskInfo;
                msg.what = 5203;
                app.postMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueEmpty() {
        // Posted with no obj or arguments whenever the base class calls this hook.
        Message msg = Message.obtain();
        msg.what = 5222;
        app.postMessage(msg);
    }

    /**
     * State 0 verifies the file, 2 stops with error 117, 4 fails with 122 and 5 cancels. Every
     * other state stops with 115.
     */
    public void dispatchState(int state, MediaProgress taskInfo) {
        // verifyDownload re-enters here only with state 4, which goes straight to failDownload, so
        // verification cannot loop.
        if (state == 0) {
            verifyDownload(taskInfo);
        } else if (state == 2) {
            stopDownloadWithError(taskInfo, 117);
        } else if (state == 4) {
            failDownload(taskInfo, 122);
        } else if (state == 5) {
            cancelDownload(taskInfo);
        } else {
            stopDownloadWithError(taskInfo, 115);
        }
    }

    @Override
    public void onTaskError(int state, DownloadItem taskInfo) {
        // The cast assumes every queued item is a MediaProgress, which is what startDownload
        // enqueues.
        dispatchState(state, (MediaProgress) taskInfo);
    }

    @Override
    public void handleIntent(Intent intent, int startId) {
        // Each action uses the same lookup: the parent id from download_item_id, defaulting to -49
        // when absent, then that id's child records from recordCache. An action matching no branch
        // is ignored.
        if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_REQUEST".equals(intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            // The exception is not caught in this method, so it reaches the caller before any
            // record is started.
            if (downloadList.isEmpty()) {
                throw new IllegalStateException("downloadList is invalid isEmpty!");
            }
            for (MediaProgress downloadInfo : downloadList) {
                // The extra is re-read on every iteration, but each record gets the same business
                // type.
                BusinessType businessType = (BusinessType) intent.getSerializableExtra(
                        "download_item_buss_id");
                downloadInfo.setBusinessType(businessType);
                // Records already at status 4, the value verifyDownload writes after a size match,
                // are not restarted.
                if (downloadInfo.getStatus() != 4) {
                    startDownload(downloadInfo);
                }
            }
        } else if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_CANCEL".equals(intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            if (downloadList.isEmpty()) {
                throw new IllegalStateException("CANCEL m3u8 list is empty");
            }
            for (int i = downloadList.size() - 1; i >= 0; i--) {
                MediaProgress downloadInfo = downloadList.get(i);
                cancelDownload(downloadInfo);
            }
        } else if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_LATER".equals(intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            if (downloadList.isEmpty()) {
                // An empty list falls back to a direct lookup by the same id. A found record is
                // left untouched, and only a missing one throws.
                MediaProgress appItem = (MediaProgress) recordCache.getItem(mediaId);
                if (appItem == null) {
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            } else {
                for (MediaProgress downloadInfo : downloadList) {
                    BusinessType businessType = (BusinessType) intent.getSerializableExtra(
                            "download_item_buss_id");
                    downloadInfo.setBusinessType(businessType);
                    // queueDownload only sets status 6 and posts 5208. startDownload is the only
                    // method here that calls enqueue.
                    queueDownload(downloadInfo);
                }
            }
        } else if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_PAUSE".equals(
                intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            if (downloadList.isEmpty()) {
                throw new IllegalStateException("PAUSE m3u8 list is empty");
            }
            for (int i = downloadList.size() - 1; i >= 0; i--) {
                MediaProgress downloadInfo = downloadList.get(i);
                // Status 4 records are skipped here too, so a finished download keeps its status.
                if (downloadInfo.getStatus() != 4) {
                    pauseDownload(downloadInfo);
                }
            }
        } else if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_DELETE".equals(
                intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            if (downloadList.isEmpty()) {
                MediaProgress appItem = (MediaProgress) recordCache.getItem(mediaId);
                if (appItem == null) {
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            } else {
                for (MediaProgress downloadInfo : downloadList) {
                    // Unlike cancelDownload, deleteDownload calls neither the queue's cancel nor
                    // the stats tracker.
                    deleteDownload(downloadInfo);
                }
            }
        } else if ("com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_RESTORE".equals(
                intent.getAction())) {
            long mediaId = intent.getLongExtra("download_item_id", -49L);
            List<MediaProgress> downloadList = recordCache.getRecordsByParentId(mediaId);
            if (downloadList.isEmpty()) {
                MediaProgress appItem = (MediaProgress) recordCache.getItem(mediaId);
                if (appItem == null) {
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            } else {
                for (MediaProgress downloadInfo : downloadList) {
                    // restoreDownload does exactly what cancelDownload does for each record.
                    restoreDownload(downloadInfo);
                }
            }
        }
    }

    /**
     * Empty hook, reached from onTaskQueued.
     */
    public void onDownloadReady(MediaProgress taskInfo) {
    }

    /**
     * bytesRead is written to recordCache. The record is then re-read, and m3u8DownloadDao is
     * updated only when the stored progress differs from taskInfo's.
     */
    public void updateProgress(MediaProgress taskInfo, long progress) {
        recordCache.updateProgress(taskInfo, progress);
        MediaProgress stored = (MediaProgress) recordCache.getItem(taskInfo.getId());
        // If the cached record holds 4096 bytes and taskInfo reports 8192, the cached copy becomes
        // 8192 and the DAO is written. Equal values, or no cached record, skip the DAO write.
        if (stored != null && (stored.getDownloadedSize() != taskInfo.getDownloadedSize())) {
            stored.setDownloadedSize(taskInfo.getDownloadedSize());
            m3u8DownloadDao.updateProgress(taskInfo.getVideoId(), taskInfo.getDownloadedSize());
        }
    }

    @Override
    public void onTaskQueued(DownloadItem taskInfo) {
        onDownloadReady((MediaProgress) taskInfo);
    }

    public void startDownload(MediaProgress downloadInfo) {
        try {
            // Status 5 is written before the file check. A failed check then overwrites it with
            // status 6 through stopDownloadWithError.
            recordCache.setStatus(downloadInfo, 5);
            // An unavailable path is reported with error 116, and the record is never enqueued.
            if (!StorageUtils.isAvailable(downloadInfo.getFilePath())) {
                stopDownloadWithError(downloadInfo, 116);
            } else {
                enqueue(downloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreDownload(MediaProgress downloadInfo) {
        this.cancelDownload(downloadInfo);
    }

    public void cancelDownload(MediaProgress downloadInfo) {
        try {
            // Steps run in order: queue, cache, DAO, stats event. An exception stops the rest and
            // is only printed.
            cancel(downloadInfo);
            recordCache.remove(downloadInfo.getId());
            m3u8DownloadDao.deleteByVideoId(downloadInfo.getVideoId());
            app.getStatsTracker().sendEventWithLabel("M3U8DownloadManager", "Downloaded", "cancel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queueDownload(MediaProgress downloadInfo) {
        try {
            // Only recordCache gets the status; m3u8DownloadDao is not written on this path.
            recordCache.setStatus(downloadInfo, 6);
            Message msg = Message.obtain();
            msg.what = 5208;
            msg.obj = downloadInfo;
            app.postMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseDownload(MediaProgress downloadInfo) {
        try {
            // The queue is paused before the stores are written, and unlike the error paths no
            // message is posted.
            pause(downloadInfo);
            recordCache.setStatus(downloadInfo, 6);
            m3u8DownloadDao.updateStateAndTime(downloadInfo.getVideoId(), 6, Math
                    .ceil(downloadInfo.getSize()), downloadInfo.getTimeStamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteDownload(MediaProgress downloadInfo) {
        try {
            // The cache entry goes before the DAO row, so a failure in the first skips the second.
            recordCache.remove(downloadInfo.getId());
            m3u8DownloadDao.deleteByVideoId(downloadInfo.getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBeforeDownload(MediaProgress downloadInfo) {
    }

    @Override
    public void handleDownloadAfter(DownloadItem taskInfo) {
        // Forwards to onAfterDownload after the cast; that hook and onBeforeDownload are both
        // empty.
        onAfterDownload((MediaProgress) taskInfo);
    }

    @Override
    public void handleDownloadBefore(DownloadItem taskInfo) {
        onBeforeDownload((MediaProgress) taskInfo);
    }

    @Override
    public void handleDownloadProgress(DownloadItem taskInfo, long bytesRead) {
        // bytesRead arrives as the progress argument; updateProgress then writes the two stores.
        updateProgress((MediaProgress) taskInfo, bytesRead);
    }

    public void onAfterDownload(MediaProgress downloadInfo) {
    }
}
