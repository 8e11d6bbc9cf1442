/*
 * Runs the video download queue behind the app's download service. handleIntent turns the action
 * intents sent by VideoApplication into state changes on VideoDownloadItem records, which are kept
 * in the MetaCache (downloadStore) and mirrored to rows through VideoDownloadDao. Each transition
 * sets a numeric status in the cache, writes the DAO where needed, calls into the base
 * DownloadQueue (enqueue, pause, cancel) and posts a Message with its own what code to the
 * application. The base queue calls back through the handle and onTask overrides: progress is
 * copied onto the matching VideoItem, and finishing actions go through dispatchAction, which
 * checks the file size before marking success.
 */
package com.dalneno.android.videoinfo;

import android.content.Intent;
import android.os.Message;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.manager.MetaCache;
import com.dalneno.android.videoinfo.manager.ThumbnailCache;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.storage.VideoDownloadDao;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.DownloadQueue;
import com.dalneno.base.android.mob.model.BusinessType;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.util.StorageUtils;

public class VideoDownloadServicePart extends DownloadQueue {

    private MetaCache downloadStore;
    private ThumbnailCache videoStore;
    private VideoDownloadDao videoDownloadDao;
    private VideoApplication app;

    public VideoDownloadServicePart(AMApplication application) {
        super(application);
        // The cast requires the application to be a VideoApplication. All three caches are
        // resolved once here, so its service locator must already be set up when this object is
        // built.
        this.app = (VideoApplication) application;
        downloadStore = app.getDownloadStore();
        videoStore = app.getVideoStore();
        videoDownloadDao = app.getVideoDownloadDao();

    }

    @Override
    public void onQueueEmpty() {
        // Posts code 4222 with no obj, so receivers get only the signal that the queue has run out
        // of work.
        Message msg = Message.obtain();
        msg.what = 4222;
        application.postMessage(msg);
    }

    @Override
    public void handleIntent(Intent intent, int startId) {
        // Each action has its own rule. REQUEST starts any item not already in status 4. CANCEL
        // accepts any status. RETRY needs status 6, PAUSE needs 5, DELETE needs 4, and RESTORE
        // accepts 6 or 4. LATER needs a VideoItem in status 0. A failed lookup or a rule mismatch
        // throws IllegalStateException, and unknown actions are ignored.
        if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_REQUEST".equals(intent.getAction())) {
            // A missing id extra reads as -49, which then fails the cache lookup and leads to the
            // exception below.
            long id = intent.getLongExtra("download_item_id", -49L);
            // REQUEST looks the id up among VideoItem records in videoStore. The download record
            // is then found or created by buildDownloadItem.
            VideoItem videoItem = (VideoItem) videoStore.getItem(id);
            if (null != videoItem) {
                VideoDownloadItem downloadItem = buildDownloadItem(videoItem,
                        (BusinessType) intent.getSerializableExtra("download_item_buss_id"));
                // A null result means no task directory was available. In that case
                // buildDownloadItem has already posted 4210, and nothing is started.
                if (null != downloadItem) {
                    // A record already in status 4 is not downloaded again. Instead the
                    // repeat_download_option toast is shown.
                    if (downloadItem.getStatus() != 4) {
                        startDownload(downloadItem);
                    } else {
                        ToastUtil.showShortToast(application, R.string.repeat_download_option);
                    }
                }
            } else {
                throw new IllegalStateException("appItem is invalid: " + videoItem);
            }
        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_CANCEL".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(id);
            if (null != downloadItem) {
                // Cancel has no status check. Any cached download record is cancelled, removed
                // from the cache and deleted from the DAO.
                cancelDownload(downloadItem);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + downloadItem);
            }

        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_RETRY".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(id);
            // Status 6 is what queueDownload, pauseDownload and stopDownloadWithError set, so only
            // items left by those paths can be retried.
            if (null != downloadItem && downloadItem.getStatus() == 6) {
                resumeDownload(downloadItem);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + downloadItem);
            }
        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_LATER".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoItem videoItem = (VideoItem) videoStore.getItem(id);
            // LATER needs the VideoItem itself in status 0. It only marks the record as waiting
            // through queueDownload and does not enqueue it.
            if (null != videoItem && videoItem.getStatus() == 0) {
                VideoDownloadItem downloadItem = buildDownloadItem(videoItem,
                        (BusinessType) intent.getSerializableExtra("download_item_buss_id"));
                if (null != downloadItem) {
                    queueDownload(downloadItem);
                }
            } else {
                throw new IllegalStateException("videoItem is invalid: " + videoItem);
            }
        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_PAUSE".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(id);
            // Only a running item, in status 5 as set by startDownload or resumeDownload, can be
            // paused.
            if (null != downloadItem && downloadItem.getStatus() == 5) {
                pauseDownload(downloadItem);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + downloadItem);
            }
        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_DELETE".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(id);
            // Only a finished item can be deleted. Status 4 is set by checkDownloadComplete when
            // the file size matches.
            if (null != downloadItem && downloadItem.getStatus() == 4) {
                deleteDownload(downloadItem);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + downloadItem);
            }

        } else if ("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_RESTORE".equals(intent.getAction())) {
            long id = intent.getLongExtra("download_item_id", -49L);
            VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(id);
            // Restore accepts waiting or finished items and simply cancels them through
            // restoreDownload.
            if (null != downloadItem && (downloadItem.getStatus() == 6
                    || downloadItem.getStatus() == 4)) {
                restoreDownload(downloadItem);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + downloadItem);
            }

        }
    }

    public void onItemUpdate(VideoDownloadItem downloadItem) {
    }

    /**
     * 设置下载对象进度
     *
     * @param downloadItem
     * @param downloadSize
     */
    public void updateProgress(VideoDownloadItem downloadItem, long downloadSize) {
        // The new size goes to the cache first. The DAO is written only when a cached VideoItem
        // exists and its size differs from the record's downloaded size, so callbacks that bring
        // no change skip the database.
        downloadStore.updateProgress(downloadItem, downloadSize);
        VideoItem videoItem = (VideoItem) videoStore.getItem(downloadItem.getId());
        if (null != videoItem && videoItem.getDownloadedSize() != downloadItem.getDownloadedSize()) {
            videoItem.setDownloadedSize(downloadItem.getDownloadedSize());
            videoDownloadDao.updateDsize(downloadItem.getId(), downloadItem.getDownloadedSize());
        }
    }

    /**
     * 下载开始前调用
     *
     * @param downloadItem 存储下载信息
     */
    public void onBeforeDownload(VideoDownloadItem downloadItem) {

    }

    /**
     * 下载结束后调用
     *
     * @param downloadItem 存储下载信息
     */
    public void onAfterDownload(VideoDownloadItem downloadItem) {

    }

    /**
     * 开始下载
     *
     * @param downloadItem 存储下载信息
     */
    public void startDownload(VideoDownloadItem downloadItem) {
        try {
            // Status 5 is set before the storage check. If storage is unavailable,
            // stopDownloadWithError turns it back to 6 and posts 4204 with error 116, and the item
            // is never enqueued. The file path is recomputed from storage on every start.
            downloadStore.setStatus(downloadItem, 5);

            String localPath = app.getStorage().getTaskDir(downloadItem.getId());
            downloadItem.setFilePath(localPath);

            if (!StorageUtils.isAvailable(downloadItem.getFilePath())) {
                stopDownloadWithError(downloadItem, 116);
                return;
            }

            // The item is enqueued before 4201 is posted. Any exception is printed and swallowed,
            // so handleIntent still returns normally.
            enqueue(downloadItem);

            Message downloadMsg = Message.obtain();
            downloadMsg.what = 4201;
            downloadMsg.obj = downloadItem;
            application.postMessage(downloadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复下载对象下载
     *
     * @param downloadItem
     */
    public void resumeDownload(VideoDownloadItem downloadItem) {
        try {
            Message downloadMsg = Message.obtain();
            // Unlike startDownload, resume keeps the existing file path. It also writes status 5
            // to the DAO before the storage check, and then posts 4207 once the item is enqueued.
            downloadStore.setStatus(downloadItem, 5);
            videoDownloadDao.updateStateDsizeAndTime(downloadItem.getId(), 5,
                    downloadItem.getSize(), downloadItem.getTimeStamp());
            if (!StorageUtils.isAvailable(downloadItem.getFilePath())) {
                stopDownloadWithError(downloadItem, 116);
                return;
            }

            enqueue(downloadItem);
            downloadMsg.what = 4207;
            downloadMsg.obj = downloadItem;
            application.postMessage(downloadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原下载对象，即取消该下载
     *
     * @param downloadItem
     */
    public void restoreDownload(VideoDownloadItem downloadItem) {
        cancelDownload(downloadItem);
    }

    /**
     * 取消下载对象下载<br>
     * <p>
     * 清空下载管理缓存中当前下载对象的信息<br>
     *
     * @param downloadItem
     */
    public void cancelDownload(VideoDownloadItem downloadItem) {
        try {
            // The base queue cancels the task first, then the record is removed from the cache and
            // the DAO. An exception part-way is printed, and steps already done are not undone.
            cancel(downloadItem);
            // delete cache

            downloadStore.remove(downloadItem.getId());

            videoDownloadDao.deleteByVideoId(downloadItem.getId());

            Message downloadMsg = Message.obtain();
            downloadMsg.what = 4206;
            downloadMsg.obj = downloadItem;
            application.postMessage(downloadMsg);
            app.getStatsTracker().sendEventWithLabel("DownloadManager", "Downloaded", "cancel");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排队下载,等待下载消息
     *
     * @param downloadItem
     */
    public void queueDownload(VideoDownloadItem downloadItem) {
        try {
            // Sets status 6 and the task path and posts 4208, but neither enqueues the item nor
            // writes the DAO. The item waits until a later start or retry.
            downloadStore.setStatus(downloadItem, 6);

            String localPath = app.getStorage().getTaskDir(downloadItem.getId());
            downloadItem.setFilePath(localPath);
            Message message = Message.obtain();
            message.what = 4208;
            message.obj = downloadItem;
            application.postMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止下载对象下载<br>
     * <p>
     * 同时修改当前下载对象的下载状态信息
     *
     * @param downloadItem
     */
    public void pauseDownload(VideoDownloadItem downloadItem) {
        try {
            // The base queue pauses the task before the status turns to 6. The DAO gets the size
            // rounded up with Math.ceil, together with the existing timestamp.
            pause(downloadItem);
            downloadStore.setStatus(downloadItem, 6);
            videoDownloadDao.updateStateDsizeAndTime(downloadItem.getId(), 6,
                    Math.ceil(downloadItem.getSize()), downloadItem.getTimeStamp());
            Message downloadMsg = Message.obtain();
            downloadMsg.what = 4205;
            downloadMsg.obj = downloadItem;
            application.postMessage(downloadMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除下载对象下载<br>
     * <p>
     * 清空当前下载对象的信息<br>
     *
     * @param downloadItem
     */
    public void deleteDownload(VideoDownloadItem downloadItem) {
        try {
            // Unlike cancelDownload, this does not call the base cancel and logs no analytics
            // event. It clears the cache entry and the DAO row, then posts 4221.
            downloadStore.remove(downloadItem.getId());
            videoDownloadDao.deleteByVideoId(downloadItem.getId());

            Message downloadMsg = Message.obtain();
            downloadMsg.what = 4221;
            downloadMsg.obj = downloadItem;
            application.postMessage(downloadMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskQueued(DownloadItem downloadTask) {
        // These overrides cast each task to VideoDownloadItem. That works only because this class
        // enqueues nothing but VideoDownloadItem records.
        onItemUpdate((VideoDownloadItem) downloadTask);
    }

    @Override
    public void handleDownloadBefore(DownloadItem downloadTask) {
        onBeforeDownload((VideoDownloadItem) downloadTask);
    }

    @Override
    public void handleDownloadAfter(DownloadItem downloadTask) {
        onAfterDownload((VideoDownloadItem) downloadTask);
    }

    @Override
    public void handleDownloadProgress(DownloadItem downloadTask, long currentFileSize) {
        updateProgress((VideoDownloadItem) downloadTask, currentFileSize);
    }

    private VideoDownloadItem buildDownloadItem(VideoItem videoItem, BusinessType businessType) {
        // A cached item with the same id is reused, and in that case the businessType argument is
        // ignored. A new item starts at status 6 with the current time and gets its video_download
        // row. It is not added to downloadStore here.
        VideoDownloadItem downloadItem = (VideoDownloadItem) downloadStore.getItem(videoItem.getId());
        if (null == downloadItem) {
            // When storage returns no task directory, 4210 is posted with a null obj, since
            // downloadItem is still null at this point, and null is returned.
            final String localPath = app.getStorage().getTaskDir(videoItem.getId());
            if (null != localPath) {
                downloadItem = new VideoDownloadItem();
                downloadItem.setId(videoItem.getId());
                downloadItem.setStatus(6);
                downloadItem.setFilePath(localPath);
                downloadItem.setWebUrl(videoItem.getWebUrl());
                downloadItem.setName(videoItem.getTitle());
                downloadItem.setDownloadedSize(videoItem.getDownloadedSize());
                downloadItem.setBusinessType(businessType);
                downloadItem.setDownloadUrl(videoItem.getDownloadUrl());
                downloadItem.setSource(videoItem.getSource());
                downloadItem.setTimeStamp(System.currentTimeMillis());
                downloadItem.setSize(videoItem.getFileSize());
                downloadItem.setImages(videoItem.getImages());
                // The DAO row is written as soon as the record is built, even for the LATER
                // action, which never enqueues it.
                videoDownloadDao.insertVideoDownload(downloadItem);
            } else {
                Message message = Message.obtain();
                message.what = 4210;
                message.obj = downloadItem;
                application.postMessage(message);
            }
        }
        return downloadItem;
    }

    /**
     * Moves the item back to status 6 in both the cache and the DAO, then posts 4204 with the
     * error code in arg2. After this, a RETRY intent is accepted for the item.
     */
    private void stopDownloadWithError(VideoDownloadItem downloadItem, int error) {
        try {
            downloadStore.setStatus(downloadItem, 6);

            videoDownloadDao.updateStateDsizeAndTime(downloadItem.getId(), 6,
                    Math.ceil(downloadItem.getSize()), downloadItem.getTimeStamp());

            Message downloadMsg = Message.obtain();
            downloadMsg.obj = downloadItem;
            downloadMsg.what = 4204;
            downloadMsg.arg2 = error;
            application.postMessage(downloadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskError(int action, DownloadItem downloadTask) {
        // Every action reported by the base queue comes through here, including action 0, which
        // leads to the completion check.
        dispatchAction(action, (VideoDownloadItem) downloadTask);
    }

    public void dispatchAction(int action, VideoDownloadItem downloadItem) {
        // Action 0 checks the finished file. Action 2 stops with error 117, action 4 fails with
        // 122, action 5 cancels, and any other value stops with 115.
        switch (action) {
            case 0: {
                checkDownloadComplete(downloadItem);
                break;
            }
            case 2:
                stopDownloadWithError(downloadItem, 117);
                break;
            case 4: {
                failDownload(downloadItem,
                        122);
                break;
            }
            case 5:
                cancelDownload(downloadItem);
                break;
            default:
                stopDownloadWithError(downloadItem,
                        115);
                break;
        }
    }

    private void failDownload(VideoDownloadItem downloadItem, int error) {
        try {
            // The cache status becomes 9, so afterwards CANCEL is the only intent handleIntent
            // accepts for this item. The post carries 4223 with the error in arg2, and the failure
            // is also logged to analytics.
            downloadStore.setStatus(downloadItem, 9);
            videoDownloadDao.updateStateDsizeAndTime(downloadItem.getId(), 6,
                    Math.ceil(downloadItem.getSize()), downloadItem.getTimeStamp());

            Message downloadMsg = Message.obtain();
            downloadMsg.obj = downloadItem;
            downloadMsg.what = 4223;
            downloadMsg.arg2 = error;
            application.postMessage(downloadMsg);
            app.getStatsTracker().sendEventWithLabel("DownloadManager", "Downloaded", "failure");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改下载对象下载状态为下载成功，或者下载失败
     *
     * @param downloadItem
     */
    private void checkDownloadComplete(VideoDownloadItem downloadItem) {
        try {
            // The expected size is truncated to a long, for example 1000.7 becomes 1000. An
            // expected size of 0, or any mismatch such as 1048000 against 1048576, goes to
            // dispatchAction(4) and fails with 122.
            long actualSize = StorageUtils.getFileSize(downloadItem.getFilePath());
            long expectSize = (long) downloadItem.getSize();
            if (expectSize == 0 || actualSize != expectSize) {
                dispatchAction(4, downloadItem);
            } else {
                // On success the timestamp is refreshed, and status 4 is written to both the cache
                // and the DAO with the downloaded size. Then 4203 is posted and success is logged.
                // Status 4 later permits DELETE and RESTORE and blocks REQUEST.
                downloadItem.setTimeStamp(System.currentTimeMillis());
                downloadStore.setStatus(downloadItem, 4);

                videoDownloadDao.updateStateDsizeAndTime(downloadItem.getId(), 4,
                        downloadItem.getDownloadedSize(), downloadItem.getTimeStamp());

                Message downloadMsg = Message.obtain();
                downloadMsg.obj = downloadItem;
                downloadMsg.what = 4203;
                application.postMessage(downloadMsg);
                app.getStatsTracker().sendEventWithLabel("DownloadManager", "Downloaded", "success");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
