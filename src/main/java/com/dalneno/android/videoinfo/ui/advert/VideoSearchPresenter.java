package com.dalneno.android.videoinfo.ui.advert;

import android.content.Context;
import android.os.Message;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.DownloadParserJSTaskMark;
import com.dalneno.android.videoinfo.task.mark.DownloadRenderJsTaskMark;
import com.dalneno.android.videoinfo.task.mark.VideoInfoTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.LocalParserVideoInfoTaskMark;
import com.dalneno.android.videoinfo.ui.ToolbarPresenter;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.util.device.DeviceChecker;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.ViewListener;

import java.util.ArrayList;

/**
 * Drives the search screen: Google video search links, page polling while a search is active, and
 * parsing a chosen page into video sites.
 */
public class VideoSearchPresenter extends ToolbarPresenter {
    private SearchView view2;
    private Context context;
    private VideoListView listView;
    private VideoApplication app;
    private boolean searchActive;
    private String lastKeyword;
    private String lastUrl;
    private PollTimer timer;

    public VideoSearchPresenter(AMApplication application, ViewListener viewListener, VideoListView listView) {
        super(application, viewListener);
        this.view2 = (SearchView) viewListener;
        this.app = (VideoApplication) application;
        this.listView = listView;
        // Polls for 15 minutes (900000 ms) with a tick every 10 s; each tick posts message 9, so
        // about 90 refreshes.
        this.timer = new PollTimer(this, 15 * 60 * 1000, 10 * 1000);
    }

    /**
     * With a url, status 0 on the local parser mark means results are ready and shown; otherwise
     * the parser JS is shown if already downloaded, or its download is scheduled. Without a url
     * the query goes to the remote video info task.
     */
    final void handleQuery(final String query, final String url) {
        if (!StringHelper.isEmpty(url)) {
            LocalParserVideoInfoTaskMark taskMark = app.getTaskMarkFactory().getLocalParserVideoInfoMark(query);
            if(taskMark.getTaskStatus() == 0) {
                ArrayList siteList = app.getVideoStore().getTaskItems(taskMark);
                if (siteList.size() > 0) {
                    listView.showVideos(siteList);
                } else {
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                }
                view2.setLoading(true);
            } else {
                DownloadParserJSTaskMark downloadParserJSTaskMark = app.getTaskMarkFactory().getDownloadParserJsMark(url);
                if(downloadParserJSTaskMark.getTaskStatus() == 0) {
                    String regex = app.getConfigStore().getValue(url);
                    view2.showHtml(regex);
                } else {
                    startDownloadParse(url);
                }
                view2.setLoading(false);
            }
        } else {
            loadVideoInfo(query);
            view2.setLoading(false);
        }
    }

    private void startDownloadParse(String url) {
        DownloadParserJSTaskMark taskMark = app.getTaskMarkFactory().getDownloadParserJsMark(url);
        app.getTaskScheduler().runGetDownloadParserJs(this, taskMark, url);
    }

    private void updateSearchLink(String url) {
        if (StringHelper.isEmpty(url)) {
            view2.setUrl("");
        } else {
            // Google result pages keep showing the last keyword; any other page clears the shown
            // url.
            if (url.startsWith("www.google.com") || url.startsWith("http://www.google.com") || url.startsWith("https://www.google.com")) {
                view2.setUrl(lastUrl);
                return;
            }
            view2.setUrl("");
        }
    }

    private void search(String keyword) {
        this.app.getStatsTracker().sendEvent("Search", "Search");
        // A URL is shown as is and clears lastUrl; anything else becomes a Google video search
        // (tbm=vid) with the keyword URL-encoded.
        if (this.app.getUrlValidator().isValid(keyword)) {
            lastUrl = "";
            view2.showSearchLink("", keyword);
        } else {
            //向Google搜索
            String searchUrl = "http://www.google.com/search?q=" + StringHelper.urlEncode(keyword) + "&tbm=vid";
            lastUrl = keyword;
            view2.showSearchLink(keyword, searchUrl);
        }
    }

    private void loadVideoInfo(String data) {
        VideoInfoTaskMark videoInfoTaskMark = app.getTaskMarkFactory().getVideoInfoMark(data);
        app.getTaskScheduler().runGetVideoInfo(this, videoInfoTaskMark, data);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Dispatches message codes from the page and task layer; data is the current page URL or
     * payload.
     */
    public void handleMessage(Message m, String data) {
        switch (m.what) {
            // Search ended: input is enabled again and the keyword cleared.
            case 1:
                searchActive = false;
                view2.setInputEnabled(true);
                lastKeyword = "";
                break;
            // Search started: keyword is kept and polling begins; input stays disabled until code
            // 1 arrives.
            case 2:
                searchActive = true;
                updateSearchLink(data);
                lastKeyword = data;
                if (timer != null) {
                    timer.cancel();
                    timer.start();
                }
                view2.setInputEnabled(false);
                break;
            case 4: // 更新加载进度
                int percent = m.arg1;
                view2.setProgress(percent);
                break;
            case 6:
                LocalParserVideoInfoTaskMark taskMark = app.getTaskMarkFactory().getLocalParserVideoInfoMark(data);
                ArrayList videoSites = app.getVideoStore().getTaskItems(taskMark);
                if (videoSites.size() > 0) {
                    listView.showVideos(videoSites);
                } else {
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                }
                view2.setLoading(true);
                break;
            case 7:
            case 8:
                view2.setLoading(true);
                ToastUtil.showShortToast(application, R.string.Common_Fail);
                break;
            // Poll tick: refreshes the link and title and reads the current page's video info
            // again.
            case 9:
                updateSearchLink(data);
                view2.showTitle(lastKeyword);
                view2.setLoading(true);
                view2.getVideoInfo(data);
                break;
            // All these codes lead to the same error view.
            case 4201:
            case 4203:
            case 4204:
            case 4205:
            case 4206:
            case 4207:
            case 4208:
            case 4210:
            case 4221:
            case 4222:
            case 4223:
                view2.showError();
                break;
            case 10001:
                view2.showProgress();
                break;
            case 10002:
                view2.hideProgress();
                break;
            // Reloads only while a search is active, so a late message after resetState does
            // nothing.
            case 10003:
                if (searchActive) {
                    view2.reloadPage();
                }
                break;
            case 10004:
                parseUrl(data);
                break;
            case 10005:
                view2.clearSearch();
                break;
            // This keyword comes from m.obj, not from data.
            case 10007:
                String keyword = (String) m.obj;
                search(keyword);
                break;
            case 10008:
                view2.setLoading(true);
                break;
        }
    }

    /**
     * An empty url is ignored; errors while reading the page's video info are printed and dropped.
     */
    public void parseUrl(final String url) {
        if (!StringHelper.isEmpty(url)) {
            try {
                VideoSiteItem item = view2.getVideoInfo(url);
                if (item != null) {
                    checkWifiAndLoad(url, item.getExtractor());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * On Wi-Fi the query runs at once; otherwise a dialog asks first, and cancelling drops the
     * query.
     */
    public void checkWifiAndLoad(final String url, final String extractor){
        if(DeviceChecker.isWifi(application)){
            handleQuery(url,extractor);
        }else{
            final CustomAlertDialog dialog = new CustomAlertDialog(application.getCurrentActivity());
            dialog.setTitle(R.string.On_Wifi_Dialog_Title);
            dialog.setMessage(R.string.On_Wifi_Dialog_Content);
            dialog.setConfirmListener(new WifiConfirmListener(this, url, extractor, dialog));
            dialog.setCancelListener(new WifiCancelListener(this, dialog));
            dialog.show();
        }

    }

    /**
     * Stops polling and clears search state; the timer object is kept so start() can run it again.
     */
    public void resetState() {
        if (timer != null) {
            timer.cancel();
        }

        if (!StringHelper.isEmpty(lastKeyword)) {
            lastKeyword = "";
        }

        if (!StringHelper.isEmpty(lastUrl)) {
            lastUrl = "";
        }

        searchActive = false;
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException exception, Object result) {
        // Status 0 shows results and 2 reports failure; loading is ended in either case.
        if (taskMark instanceof VideoInfoTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    ArrayList videoSites = app.getVideoStore().getTaskItems(taskMark);
                    if (videoSites.size() > 0) {
                        listView.showVideos(videoSites);
                    } else {
                        ToastUtil.showShortToast(application, R.string.Check_Empty);
                        view2.setLoading(true);
                    }
                    app.getStatsTracker().sendEventWithLabel("Detail", "DownloadClick", "success");
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                    app.getStatsTracker().sendEventWithLabel("Detail", "DownloadClick", "failure");
                    break;
            }
            view2.setLoading(true);
        } else if (taskMark instanceof DownloadParserJSTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    view2.onParseFinished();
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                    break;
            }
        } else if (taskMark instanceof DownloadRenderJsTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    view2.onRenderFinished();
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        }
    }
}
