/*
 * Drives a recycler list of recommended video sites together with a secondary banner flow, using
 * the browser state controller for loading and state views. The constructor binds both task marks
 * from the application's mark factory. When either task reports failure, the matching hook reruns
 * it through the task scheduler with the same dispatcher and mark.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.support.v7.widget.RecyclerView;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.BannerFlowTaskMark;
import com.dalneno.android.videoinfo.task.mark.RecommendVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.ui.browser.BrowserStateController;
import com.dalneno.android.videoinfo.ui.browser.StateViewFactory;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class BannerFlowPresenter extends BrowserStateController {

    public BannerFlowPresenter(RecyclerView recyclerView, RecyclerView.Adapter adapter, StateViewFactory factory) {
        super(recyclerView, adapter, factory);
        // app is inherited from the base controller and must be a VideoApplication for these casts
        // to hold.
        setListMark(((VideoApplication) app).getTaskMarkFactory().getRecommendVideoSiteListMark());
        setSecondaryMark(((VideoApplication) app).getTaskMarkFactory().getBannerFlowMark());
    }

    @Override
    protected void onListTaskFailed(MessageDispatcher messageDispatcher, ATaskMark taskMark) {
        // The cast assumes the failed list mark is the recommended site list mark set in the
        // constructor.
        RecommendVideoSiteListTaskMark mark = (RecommendVideoSiteListTaskMark) taskMark;
        ((VideoApplication) app).getTaskScheduler().runGetRecommendVideoSiteList(messageDispatcher, mark);
    }

    @Override
    protected void onSecondaryTaskFailed(MessageDispatcher messageDispatcher, ATaskMark taskMark) {
        // Likewise, the secondary mark is expected to be the banner flow mark.
        BannerFlowTaskMark mark = (BannerFlowTaskMark) taskMark;
        ((VideoApplication) app).getTaskScheduler().runGetBannerFlowInfoList(messageDispatcher, mark);
    }
}
