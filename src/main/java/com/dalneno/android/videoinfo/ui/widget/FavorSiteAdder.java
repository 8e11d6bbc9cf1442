package com.dalneno.android.videoinfo.ui.widget;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.util.StringHelper;

public class FavorSiteAdder {

    /**
     * The create time and the site id (the favourite's key in the store and the database) both
     * come from the current clock; the logo is bound to the item's icons. The scheduler reports
     * the add result to the given dispatcher through AddFavorSiteTaskMark.
     */
    public static void addFavorSite(String title, String url, String logo, MessageDispatcher dispatcher){
        VideoSiteItem videoSiteItem = new VideoSiteItem();
        videoSiteItem.setSourceType(VideoSiteItem.TYPE_AUDIO);
        videoSiteItem.setName(title);
        videoSiteItem.setUrl(url);
        videoSiteItem.setCreateTime(System.currentTimeMillis());
        videoSiteItem.setSiteId(System.currentTimeMillis());
        // An empty or null logo skips the image fetch; the site is still added.
        if(!StringHelper.isEmpty(logo)){

            ImageLoader.bindUrl(videoSiteItem.getImages(),logo);
        }
        VideoApplication application = (VideoApplication) VideoApplication.getInstance();
        AddFavorSiteTaskMark addFavorSiteTaskMark = application.getTaskMarkFactory().newAddFavorSiteMark();
        application.getTaskScheduler().runAddFavorSite(dispatcher, addFavorSiteTaskMark, videoSiteItem);
    }
}
