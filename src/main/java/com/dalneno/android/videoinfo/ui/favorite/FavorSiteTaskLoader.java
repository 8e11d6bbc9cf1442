/*
 * Browser state controller for the favourite-site list, with a banner flow as its secondary task.
 * The constructor takes one task mark for each from the application's mark factory. When either
 * task fails, the matching hook runs that same task again through the application's scheduler,
 * with the dispatcher it was given and the failed mark.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.support.v7.widget.RecyclerView;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.BannerFlowTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.browser.BrowserStateController;
import com.dalneno.android.videoinfo.ui.browser.StateViewFactory;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class FavorSiteTaskLoader extends BrowserStateController {

    public FavorSiteTaskLoader(RecyclerView recyclerView, RecyclerView.Adapter adapter, StateViewFactory viewFactory) {
        super(recyclerView, adapter, viewFactory);
        // Both marks come from the application's factory, so the retry hooks below always act on
        // the marks registered here.
        setListMark(((VideoApplication) app).getTaskMarkFactory().getInitFavorSiteMark());
        setSecondaryMark(((VideoApplication) app).getTaskMarkFactory().getBannerFlowMark());
    }

    @Override
    protected void onListTaskFailed(MessageDispatcher dispatcher, ATaskMark mark) {
        // The cast assumes the failed list mark is the InitFavorSiteTaskMark set in the
        // constructor; a mark of any other type would throw ClassCastException.
        InitFavorSiteTaskMark listMark = (InitFavorSiteTaskMark) mark;
        ((VideoApplication) app).getTaskScheduler().runInitFavorSiteList(dispatcher, listMark);
    }

    @Override
    protected void onSecondaryTaskFailed(MessageDispatcher dispatcher, ATaskMark mark) {
        BannerFlowTaskMark bannerMark = (BannerFlowTaskMark) mark;
        ((VideoApplication) app).getTaskScheduler().runGetBannerFlowInfoList(dispatcher, bannerMark);
    }

}
