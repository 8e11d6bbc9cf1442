/*
 * Finds which configured site a page belongs to and gets that site's render script onto the
 * download view. Sites come from the waiting list of the application's download queue cache:
 * findSiteByName matches them by URL prefix and findSiteByUrl by regular expression. File paths
 * are read from the application's config store, keyed by the render URL for scripts and by the
 * site's extractor for download directories. When a script is not ready, onSiteSelected schedules
 * a download through the task mark factory and the task scheduler instead of loading it.
 */
package com.dalneno.android.videoinfo.ui;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.DownloadRenderJsTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.ui.controller.ViewCallback;
import com.dalneno.base.android.ui.controller.ViewListener;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadPresenter extends ToolbarPresenter {

    private VideoViewContract siteListView;
    private DownloadView     downloadView;
    private VideoApplication app;

    /**
     * The casts require the application to be a VideoApplication, the listener a VideoViewContract
     * and the callback a DownloadView; otherwise construction throws ClassCastException.
     */
    public DownloadPresenter(AMApplication application, ViewListener viewListener, ViewCallback viewCallback) {
        super(application, viewListener);
        this.siteListView = (VideoViewContract) viewListener;
        this.downloadView = (DownloadView) viewCallback;
        this.app = (VideoApplication)application;
    }

    /**
     * 下载Render
     * 
     * @param url 站点url
     */
    private void startDownloadTask(String url) {
        DownloadRenderJsTaskMark downTaskMark = app.getTaskMarkFactory().getDownloadRenderJsMark(url);
        app.getTaskScheduler().runGetDownloadRenderJs(application, downTaskMark, url);
    }

    /**
     * 根据站点名称判断是否renderJs已经存在，否则调用startDownloadTask下载
     * 
     * @param pageUrl 站点url
     */
    public void onSiteSelected(String pageUrl) {
        VideoSiteItem targetSite = findSiteByName(pageUrl);
        if (targetSite != null) {
            String url = targetSite.getRender();
            if (!StringHelper.isEmpty(url)) {
                // A status of 0 on the mark for this render URL loads the stored path at once, and
                // any other status starts a download. A site with an empty render URL, or no
                // matching site, leads to neither.
                int taskStatus = app.getTaskMarkFactory().getDownloadRenderJsMark(url).getTaskStatus();
                if (taskStatus == 0) {
                    String filePath = app.getConfigStore().getValue(url);
                    downloadView.loadRenderJS(filePath);
                } else {
                    // 开始下载任务
                    startDownloadTask(url);

                }
            }
        }
    }

    public void checkDownloadPaths(String url){
        // The URL must match some site's pattern, because the lookup's result is dereferenced
        // directly and a null result throws NullPointerException.
        String storeName = findSiteByUrl(url).getExtractor();
        String downloadPath = app.getConfigStore().getValue(storeName);
        downloadView.checkVideoDownloadPaths(downloadPath);
    }

    /**
     * 根据站点的url获得renderJs的路径并加载
     * 
     * @param url 站点的url
     */
    public void loadRenderJs(String url) {
        // Unlike onSiteSelected, this loads the stored path without checking whether the render
        // URL is empty or what status the download mark has.
        VideoSiteItem targetSite = findSiteByName(url);
        if (targetSite != null) {
            String renderUrl = targetSite.getRender();
            // 加载指定路径的renderJs到该站点
            String filePath = app.getConfigStore().getValue(renderUrl);
            downloadView.loadRenderJS(filePath);
        }
    }

    /**
     * 根据站点列表的url查找对应的 {@link VideoSiteItem}
     * 
     * @param url 页面url
     * @return {@link VideoSiteItem}
     */
    public VideoSiteItem findSiteByUrl(String url) {
        List<VideoSiteItem> siteList = app.getDownloadQueueCache().getWaitingList();
        // Sites are tried in list order and the first one with a pattern that matches wins.
        // Matcher.matches needs the whole URL to match, so pattern 'abc.*' accepts 'abcdef' but
        // pattern 'bc' does not. Sites without a pattern list are passed over, and null comes back
        // when nothing matches.
        for (VideoSiteItem item : siteList) {
            List<String> matchList = item.getMatcherList();
            if(matchList == null){
                continue;
            }
            for (String s : matchList) {
                try {
                    Pattern pattern = Pattern.compile(s);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.matches()) {
                        return item;
                    }
                } catch (Exception ignore) {
                    // An invalid pattern is skipped; the later patterns and sites are still tried.
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * 根据站点名称查找对应的 {@link VideoSiteItem}
     * 
     * @param pageUrl 站点url
     * @return {@link VideoSiteItem}
     */
    public VideoSiteItem findSiteByName(String pageUrl) {
        List<VideoSiteItem> siteList = app.getDownloadQueueCache().getWaitingList();
        Iterator<VideoSiteItem> iterator = siteList.iterator();
        VideoSiteItem targetSite = null;
        while (iterator.hasNext()) {
            VideoSiteItem site = iterator.next();
            String siteStr = site.getUrl();
            // startsWith also covers the equals case: site URL 'ab' matches page 'ab' and page
            // 'ab/x' but not page 'a'. The first match in list order wins, and a null page URL or
            // site URL throws NullPointerException.
            if (siteStr.equals(pageUrl) || pageUrl.startsWith(siteStr)) {
                targetSite = site;
                break;
            }
        }
        return targetSite;
    }
}
