/*
 * Loads native banner ads for the home wall from a platform advert provider. It uses the key and
 * ad id stored in the start info prefs. loadAdvert sets a NativeAdLoadListener as the callback.
 * That listener reads this class's package-private app and view fields and its isInRange check.
 * Call setAdvertCount before loadAdvert, because the count is handed to the provider at load time.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.app.Activity;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.LogUtil;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.TaskView;

public class NativeAdPresenter extends TaskView {
    BannerAdView view;
    VideoApplication app;
    /**
     * Number of ads requested from the provider; it stays 0 unless setAdvertCount is called first.
     */
    private int advertCount;
    private Activity activity;
    private AdvertProvider advertProvider;

    public NativeAdPresenter(AMApplication application, BannerAdView viewListener, Activity activity) {
        super(application, viewListener);
        this.app = (VideoApplication) application;
        this.view = viewListener;
        this.activity = activity;
    }

    public void loadAdvert() {
        StartInfoPrefs spec = app.getStartInfoPrefs();
        String key = spec.getKey();
        String advertId = spec.getHomeWallBannerId();

        // If either value is empty, nothing is loaded and the view is never notified.
        if (StringHelper.isEmpty(key) || StringHelper.isEmpty(advertId)) {
            LogUtil.log("PRESENTER", "云配置没有保存广告信息");
            return;
        }
         // The provider is looked up by ad id and class name; a null result skips loading without
         // notice.
         advertProvider = app.getPlatformModule().fetchAdvertProvider(advertId, "com.dalneno.air.advert.NativeAdvertProvider");
        if(advertProvider != null) {
            advertProvider.setCallback(new NativeAdLoadListener(this));
            advertProvider.setAdvertKey(key);
            advertProvider.setAdvertId(advertId);

            advertProvider.setAdvertCount(advertCount);

            // The activity given at construction is attached before load() starts.
            advertProvider.attachActivityContext(activity);

            advertProvider.load();
        }
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException exception, Object result) {

    }

    /**
     * True only when 0 <= row < length; with length 0 it is never true, so every ad falls back to
     * the counter type.
     */
    final boolean isInRange(int row, int length) {
        return row < length && row >= 0;
    }

    public void setAdvertCount(int advertCount) {
        this.advertCount = advertCount;
    }
}
