/*
 * Grid of recommended video sites. It loads them through the task scheduler, opens a site's page
 * on tap, and confirms deletion of a site, reloading afterwards. The column count is derived from
 * the screen width when the grid is configured, and a footer is added if the grid supports one.
 * Delete results arrive at receiveResult as DelFavorSiteTaskMark, and status 0 starts a full
 * reload.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.RecommendVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.browser.GridItemBrowser;
import com.dalneno.base.android.ui.view2.ScreenUtils;
import com.dalneno.base.android.ui.view.widget.GridViewWithHeaderAndFooter;

public class VideoSiteBrowser extends GridItemBrowser {



    private int columnWidth;


    /**
     * The dialog is built on the application's current activity rather than on this view's
     * context. Its confirm listener receives this browser, the item and the dialog.
     */
    void showDeleteSiteDialog(final VideoSiteItem videoSiteItem){
        VideoApplication videoApplication = (VideoApplication) imContext;
        CustomAlertDialog confirmDialog = new CustomAlertDialog(videoApplication.getCurrentActivity());
        confirmDialog.setTitle(R.string.Delete_Video_Site_Title);
        confirmDialog.setMessage(R.string.Delete_Video_Site_Tip);
        confirmDialog.setConfirmListener(new DeleteVideoSiteClickListener(this, videoSiteItem, confirmDialog));
        confirmDialog.setCancelListener(new CloseDialogClickListener(confirmDialog));
        confirmDialog.show();
    }

    void openVideoSite(String url) {

        ((VideoApplication) imContext).getStatsTracker().sendEventWithLabel("Navi", "Click", url);
        // getContext() must be an Activity for this cast, and openVideoHome does nothing unless it
        // is also an AActivity.
        PageNavigator.openVideoHome((Activity) getContext(), null, url);
    }

    @Override
    protected void loadItems(ATaskMark browserMark) {
        // The browser mark must be a RecommendVideoSiteListTaskMark, or the cast throws
        // ClassCastException.
        RecommendVideoSiteListTaskMark videoSiteListTaskMark = (RecommendVideoSiteListTaskMark) browserMark;
        ((VideoApplication)imContext).getTaskScheduler().runGetRecommendVideoSiteList(this,videoSiteListTaskMark);
    }

    @Override
    protected BaseAdapter createListAdapter() {
        return new VideoSiteAdapter2(this);
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException ex, Object data) {
        super.receiveResult(taskMark, ex, data);
        if(taskMark instanceof DelFavorSiteTaskMark) {
            // Only status 0 reloads; any other status leaves the grid as it is.
            switch (taskMark.getTaskStatus()){
                case 0:
                    startReload();
                    break;
            }
        }
    }

    @Override
    protected void setListViewParameter(GridView gridView) {
        super.setListViewParameter(gridView);
        Resources res = imContext.getResources();
        int screenWidth = ScreenUtils.getScreenWidth(imContext);
        int miniSpacing = (int) res.getDimension(R.dimen.item_video_site_mini_spacing);
        int width = (int) res.getDimension(R.dimen.item_video_site_width);
        // Each column takes the item width plus the minimum spacing, and integer division drops
        // the remainder. For example, a 1080 px screen with 300 px columns gives 3 columns.
        columnWidth = miniSpacing + width;
        int numColumns = screenWidth / columnWidth;
        gridView.setVerticalSpacing(ScreenUtils.dp2px(imContext, 15));
        // The column count above uses the full screen width; this 10 dp side padding and the 15 dp
        // vertical spacing are set separately.
        gridView.setPadding(ScreenUtils.dp2px(imContext, 10), 0 ,ScreenUtils.dp2px(imContext, 10), 0);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        gridView.setNumColumns(numColumns);
        // The footer is added only when the grid is a GridViewWithHeaderAndFooter, and it is
        // inflated without a parent.
        if(gridView instanceof GridViewWithHeaderAndFooter) {
            View footView = inflate(imContext, R.layout.foot_video_site , null);
            GridViewWithHeaderAndFooter gridViewWithHeaderAndFooter = (GridViewWithHeaderAndFooter) gridView;
            gridViewWithHeaderAndFooter.addFooterView(footView);
        }
    }
}
