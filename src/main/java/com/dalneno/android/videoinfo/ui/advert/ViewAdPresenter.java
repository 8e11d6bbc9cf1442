/*
 * Keeps a small stack of preloaded banner view ads and shows them one at a time. loadAd fetches
 * one more provider while fewer than two are stacked and a key and id are set. Each successful
 * load pushes itself and calls loadAd again, so the stack fills up to two. setAdConfig must be
 * called before loading does anything.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.view.View;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.TaskView;

import java.util.Stack;

/**
 * 逻辑部分
 * <p>
 * - 广告加载完成之后推送到队列，展示时从队列顶端取出
 * - 当队列长度等于0 时 发起一个网络请求，加载广告并推送到队列
 * - 当队列长度等于1 时 发起一个网络请求，加载广告并推送到队列
 */
public class ViewAdPresenter extends TaskView {
    private String advertKey;
    private String advertId;
    /**
     * Package-private so ViewAdLoadListener can push loaded providers.
     */
    Stack<AdvertProvider> adStack = new Stack<>();

    public ViewAdPresenter(VideoApplication application, AdViewer view) {
        super(application, view);
    }

    /**
     * 展示下一条广告
     */
    public void showNextAd() {
        // refresh is called first, even when the stack is empty.
        if (listener != null) {
            ((AdViewer) listener).refresh();
        }
        AdvertProvider advert;
        if (!adStack.isEmpty()) {
            // The most recently loaded ad is shown first.
            advert = adStack.pop();
            if (advert != null && listener != null) {
                ((AdViewer) listener).showAdView((View) advert.getData());
            }
        }

        // Called after every show so the popped slot is refilled.
        loadAd();
    }

    public void setView(AdViewer view) {
        this.listener = view;
    }

    /**
     * Each popped provider is destroyed, which leaves the stack empty.
     */
    public void releaseAds() {
        while (!adStack.isEmpty()) {
            AdvertProvider advert = adStack.pop();
            if (advert != null) {
                advert.destroy();
            }
        }
    }

    public void setAdConfig(String advertKey, String advertId) {
        this.advertKey = advertKey;
        this.advertId = advertId;
    }

    public void loadAd() {
        // Example: with two ads stacked nothing is fetched; with zero or one, one more is
        // requested. Only loads that have finished count, so loads still in flight are not
        // counted.
        if (adStack.size() > 1 || StringHelper.isEmpty(advertKey) || StringHelper.isEmpty(advertId))
            return;

        AdvertProvider advert = ((VideoApplication) application).getPlatformModule().fetchAdvertProvider("downloresolution_banner", "com.dalneno.air.advert.ViewAdvertProvider", false);
        // A null provider skips loading without notice.
        if (advert != null) {
            advert.setCallback(new ViewAdLoadListener(this, advert));
            // Ad clicks refresh the view through ViewAdTrackListener.
            advert.setTrackCallback(new ViewAdTrackListener(this));
            advert.setAdvertKey(advertKey);
            advert.setAdvertId(advertId);
            advert.load();
        }
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException exception, Object result) {
    }

}
