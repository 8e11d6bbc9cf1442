/*
 * Handles the add button on a popular-site row. A site already among the cached recommended-site
 * or initial-favorite task items is refused with a toast. Any other site is added as a favorite
 * through FavorSiteAdder, and the row's add button is then disabled. Both task marks and the cache
 * come from the VideoApplication that the browser's imContext is cast to.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.DownloadQueueCache;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.TaskMarkFactory;
import com.dalneno.android.videoinfo.task.mark.RecommendVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.widget.FavorSiteAdder;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AddFavorSiteClickListener implements View.OnClickListener {

    final PopVideoSiteAdapter adapter;
    final VideoSiteItem site;
    final PopVideoSiteViewHolder holder;

    AddFavorSiteClickListener(PopVideoSiteAdapter adapter, VideoSiteItem site, PopVideoSiteViewHolder holder) {
        this.adapter = adapter;
        this.site = site;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The cast requires imContext to be the VideoApplication instance; the factory hands out
        // the marks that key the cache's task item lists.
        TaskMarkFactory markFactory = ((VideoApplication)adapter.browser.imContext).getTaskMarkFactory();
        DownloadQueueCache cache =((VideoApplication)adapter.browser.imContext).getDownloadQueueCache();
        RecommendVideoSiteListTaskMark recommendMark = markFactory.getRecommendVideoSiteListMark();
        InitFavorSiteTaskMark favorMark = markFactory.getInitFavorSiteMark();
        // Recommended sites and initial favorites, copied into one list.
        List<Object> waitingList = new ArrayList<>();
        waitingList.addAll(cache.getTaskItems(recommendMark));
        waitingList.addAll(cache.getTaskItems(favorMark));

        //网站不可以重复添加
        if (waitingList.contains(site)) {
            // contains compares with VideoSiteItem.equals, so a site counts as a duplicate only
            // when equals matches one of the cached items.
            ToastUtil.showShortToast(adapter.browser.imContext, R.string.Add_Favor_Site_Same_Error);
        } else {

            // The icon URL is taken from the site's media_icon image at level1.
            String iconUrl = site.getImages().getImage("media_icon", "level1").getIconUrl();
            FavorSiteAdder.addFavorSite(site.getName(), site.getUrl(), iconUrl, adapter.browser);
            // Swapping the background and disabling the button blocks a second tap on this same
            // row.
            holder.addButton.setBackgroundResource(R.drawable.btn_dialog_add_site_disable);
            holder.addButton.setFocusable(false);
            holder.addButton.setEnabled(false);
        }
    }
}
