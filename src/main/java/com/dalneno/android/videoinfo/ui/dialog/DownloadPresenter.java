/*
 * Presenter for the download dialog that shows an advert, checks download sizes through scheduled
 * tasks and starts downloads. start must run first, since it creates the ad presenter that
 * onAdvertClicked later releases. startDownloads schedules size tasks with this presenter as
 * receiver, and receiveResult turns a size mark with status 0 into onSizeReady on the
 * DownloadView. onDownloaded records stats and sends m3u8 streams to the m3u8 download manager or
 * its info task, and other items to the application's download. It then tells the view that the
 * download is saved and done.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import com.dalneno.air.platform.advert.AdvertCallback;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.advert.AdvertTrackCallback;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.task.mark.GetM3u8InfoTaskMark;
import com.dalneno.android.videoinfo.task.mark.VideoSizeTaskMark;
import com.dalneno.android.videoinfo.ui.advert.ViewAdPresenter;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.model.BusinessTypeFactory;
import com.dalneno.base.android.ui.controller.TaskView;

import java.util.ArrayList;

public class DownloadPresenter extends TaskView implements AdvertCallback, AdvertTrackCallback {
    DownloadView callback;

    private ViewAdPresenter adPresenter;

    private VideoApplication app;

    public DownloadPresenter(AMApplication application,DownloadView listener) {
        super(application,listener);
        callback = listener;
        app = (VideoApplication)application;
    }

    /**
     * Keys the size task mark by download URL, so items that share a URL share one mark. The task
     * is scheduled only when the mark's status is 3, and any other status schedules nothing here.
     */
    private void checkVideoSize(VideoItem vi) {
        String key = vi.getDownloadUrl();
        VideoSizeTaskMark videoSizeTaskMark = app.getTaskMarkFactory().getVideoSizeMark(key);
        if (videoSizeTaskMark.getTaskStatus() == 3) {
            app.getTaskScheduler().runGetVideoSize(this, videoSizeTaskMark, vi);
        }
    }

    public void start() {
        // The callback relays refresh calls and ad views from the ad presenter to this presenter's
        // DownloadView. An ActionException from showNextAd is only printed, so the dialog carries
        // on without an ad.
        final PresenterCallback adViewer = new PresenterCallback(this);
        adPresenter = app.getVideoPageManager().getPlaylistPage(app, adViewer);
        try {
            adPresenter.showNextAd();
        } catch (ActionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdvertLoaded(AdvertProvider ap) {
        // The provider's data must be a View, or this cast throws ClassCastException. This
        // presenter is registered as the provider's track callback before the view is shown.
        View adView = (View) ap.getData();
        ap.setTrackCallback(this);
        callback.showView(adView);
    }

    @Override
    public void onAdvertClicked(AdvertProvider ap, long lastShow) {
        try {
            // Relies on start having set adPresenter. A failed release is only printed, and the
            // loading indicator is still dismissed after it.
            adPresenter.releaseAds();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        callback.dismissLoading();
    }

    @Override
    public void onAdvertFailed(AdvertProvider ap, Exception error) {

    }

    protected void onDownloaded(final VideoItem vi) {
        app.getStatsTracker().sendEvent("DownloadManager", "Downloaded");

        if (vi.isM3u8Stream()) {
            final LocalVideoItem m3u8VideoFile = new LocalVideoItem();
            // The id is the hash of the download URL, so the same URL always gives the same id.
            // That id is what requestDownload receives below.
            m3u8VideoFile.setId(vi.getDownloadUrl().hashCode());
            m3u8VideoFile.setVideoId(vi.getVideoId());
            m3u8VideoFile.setWebUrl(vi.getWebUrl());
            m3u8VideoFile.setDownloadUrl(vi.getDownloadUrl());
            m3u8VideoFile.setName(vi.getTitle());
            m3u8VideoFile.setExt(vi.getExt());
            m3u8VideoFile.setHeight(vi.getHeight());
            m3u8VideoFile.setWidth(vi.getWidth());
            m3u8VideoFile.setStatus(vi.getStatus());
            m3u8VideoFile.setImages(vi.getImages());
            app.getStatsTracker().sendEventWithLabel("DownloadManager", "Downloaded", "m3u8");
            String key = m3u8VideoFile.getDownloadUrl();
            GetM3u8InfoTaskMark getM3u8InfoTaskMark = app.getTaskMarkFactory().getGetM3u8InfoMark(key);
            // Status 0 requests this item's download straight away. Any other status runs the
            // info task with the application as receiver rather than this presenter, so its result
            // does not reach receiveResult here.
            if (getM3u8InfoTaskMark.getTaskStatus() == 0) {
                app.getM3u8DownloadManager().requestDownload(m3u8VideoFile.getId(), BusinessTypeFactory.create());
            } else {
                app.getTaskScheduler().runGetM3u8Info(app, getM3u8InfoTaskMark, m3u8VideoFile);
            }
        } else {
            app.getStatsTracker().sendEventWithLabel("DownloadManager", "Downloaded", "normal");
            app.startDownload(vi, BusinessTypeFactory.create());
        }
        // Reached in both the m3u8 and the normal branch, before the resolution event and
        // onDownloadDone.
        callback.onDownloadSaved();


        // Height comes first: an item 1280 wide and 720 high gives "720X1280".
        final String resolution = vi.getHeight() + "X"
                + vi.getWidth();
        app.getStatsTracker().sendEventWithLabel("Detail", "Download", resolution);
        callback.onDownloadDone();
    }

    /**
     * Only schedules size checks, one per item, and downloads nothing. An empty list does nothing.
     */
    protected void startDownloads(final ArrayList<VideoItem> videoItems) {
        final int count = videoItems.size();
        for (int i = 0; i < count; i++) {
            VideoItem videoItem = videoItems.get(i);
            checkVideoSize(videoItem);
        }
    }

    public void release() {

    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException aE, Object result) {
        // Results for other marks, and size marks with any status other than 0, are ignored.
        if (taskMark instanceof VideoSizeTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    callback.onSizeReady();
                    break;
            }
        }
    }
}
