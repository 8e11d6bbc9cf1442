/*
 * Presents the in-app browser search. It turns typed text into a URL or a Google video search,
 * tracks page lifecycle messages, and finds downloadable videos on the current page. Lookup starts
 * in parseUrl, which asks the view for the site's extractor and may ask for Wi-Fi confirmation.
 * handleQuery then runs a local parser script or schedules a remote video info task. Results
 * return through message code 6 or receiveResult. A PollTimer started on page finish posts code 9,
 * and resetState stops it and clears the page state.
 */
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

public class VideoSearchPresenter extends ToolbarPresenter {
    private SearchView searchView;
    private Context context;
    private VideoListView listView;
    private VideoApplication app;
    /**
     * Set when a page finishes (code 2). Cleared on page start and by resetState. It gates reload.
     */
    private boolean pageLoaded;
    /**
     * URL of the last finished page, handed to checkRenderJs on every poll tick.
     */
    private String loadedPageUrl;
    /**
     * Keyword of the last Google search, shown in the URL bar while a Google page is open. It is
     * empty after a URL search.
     */
    private String searchKeyword;
    private PollTimer timer;

    public VideoSearchPresenter(AMApplication application, ViewListener viewListener, VideoListView listView) {
        super(application, viewListener);
        this.searchView = (SearchView) viewListener;
        this.app = (VideoApplication) application;
        this.listView = listView;
        // Fifteen minutes in total with a tick every ten seconds gives up to about 90 polls per
        // finished page.
        this.timer = new PollTimer(this, 15 * 60 * 1000, 10 * 1000);
    }

    /**
     * With an extractor, status 0 on the local parser mark means results are ready and shown;
     * otherwise the parser JS is run if already downloaded, or its download is scheduled. Without
     * an extractor the page URL goes to the remote video info task.
     */
    final void handleQuery(final String url, final String extractor) {
        if (!StringHelper.isEmpty(extractor)) {
            LocalParserVideoInfoTaskMark taskMark = app.getTaskMarkFactory().getLocalParserVideoInfoMark(url);
            if(taskMark.getTaskStatus() == 0) {
                ArrayList videos = app.getVideoStore().getTaskItems(taskMark);
                if (videos.size() > 0) {
                    listView.showVideos(videos);
                } else {
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                }
                // Results are final here, so the download button is enabled. The other branches
                // disable it until a result or failure arrives.
                searchView.setDownloadEnabled(true);
            } else {
                DownloadParserJSTaskMark downloadParserJSTaskMark = app.getTaskMarkFactory().getDownloadParserJsMark(extractor);
                // Status 0 means the script has been downloaded and can be read from the config
                // store under the extractor key.
                if(downloadParserJSTaskMark.getTaskStatus() == 0) {
                    String parserScript = app.getConfigStore().getValue(extractor);
                    searchView.runParserScript(parserScript);
                } else {
                    // The extractor value itself is passed on as the download URL.
                    startDownloadParse(extractor);
                }
                searchView.setDownloadEnabled(false);
            }
        } else {
            loadVideoInfo(url);
            searchView.setDownloadEnabled(false);
        }
    }

    /**
     * Schedules the parser script download. The outcome returns in receiveResult as a
     * DownloadParserJSTaskMark, where success calls onParseFinished.
     */
    private void startDownloadParse(String url) {
        DownloadParserJSTaskMark taskMark = app.getTaskMarkFactory().getDownloadParserJsMark(url);
        app.getTaskScheduler().runGetDownloadParserJs(this, taskMark, url);
    }

    private void updateSearchLink(String url) {
        if (StringHelper.isEmpty(url)) {
            searchView.setUrl("");
        } else {
            if (url.startsWith("www.google.com") || url.startsWith("http://www.google.com") || url.startsWith("https://www.google.com")) {
                searchView.setUrl(searchKeyword);
                return;
            }
            searchView.setUrl("");
        }
    }

    private void search(String keyword) {
        this.app.getStatsTracker().sendEvent("Search", "Search");
        // A URL is shown as is and clears searchKeyword; anything else becomes a Google video
        // search (tbm=vid) with the keyword URL-encoded.
        if (this.app.getUrlValidator().isValid(keyword)) {
            searchKeyword = "";
            searchView.showSearchLink("", keyword);
        } else {
            //向Google搜索
            String searchUrl = "http://www.google.com/search?q=" + StringHelper.urlEncode(keyword) + "&tbm=vid";
            // Kept so updateSearchLink can show it once the results page finishes loading.
            searchKeyword = keyword;
            searchView.showSearchLink(keyword, searchUrl);
        }
    }

    /**
     * Runs the remote video info task for the page. Its result returns in receiveResult as a
     * VideoInfoTaskMark.
     */
    private void loadVideoInfo(String pageUrl) {
        VideoInfoTaskMark videoInfoTaskMark = app.getTaskMarkFactory().getVideoInfoMark(pageUrl);
        app.getTaskScheduler().runGetVideoInfo(this, videoInfoTaskMark, pageUrl);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Dispatches browser and toolbar events by what-code. data carries the page URL for the page
     * and poll codes, while code 10007 reads its keyword from m.obj. Codes not listed are ignored.
     */
    public void handleMessage(Message m, String data) {
        switch (m.what) {
            // Page started: the progress bar shows and the loaded page URL is cleared.
            case 1:
                pageLoaded = false;
                searchView.setPageLoading(true);
                loadedPageUrl = "";
                break;
            // Page finished: its URL is kept and polling begins; the progress bar stays hidden until
            // code 1 arrives.
            case 2:
                pageLoaded = true;
                updateSearchLink(data);
                loadedPageUrl = data;
                if (timer != null) {
                    timer.cancel();
                    timer.start();
                }
                searchView.setPageLoading(false);
                break;
            case 4: // 更新加载进度
                int percent = m.arg1;
                searchView.setProgress(percent);
                break;
            // Local parser finished: videos are read from the store under the local parser mark
            // for data, the same lookup handleQuery makes.
            case 6:
                LocalParserVideoInfoTaskMark taskMark = app.getTaskMarkFactory().getLocalParserVideoInfoMark(data);
                ArrayList videos = app.getVideoStore().getTaskItems(taskMark);
                if (videos.size() > 0) {
                    listView.showVideos(videos);
                } else {
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                }
                searchView.setDownloadEnabled(true);
                break;
            // Both failure codes enable the download button again so the user can retry.
            case 7:
            case 8:
                searchView.setDownloadEnabled(true);
                ToastUtil.showShortToast(application, R.string.Common_Fail);
                break;
            // Poll tick from PollTimer. It refreshes the URL bar and asks the view to check the
            // render script for the finished page. It then looks up the site for data but does not
            // use the result.
            case 9:
                updateSearchLink(data);
                searchView.checkRenderJs(loadedPageUrl);
                searchView.setDownloadEnabled(true);
                searchView.getVideoInfo(data);
                break;
            // Every code in this group shows the error view.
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
                searchView.showError();
                break;
            // Navigation codes are passed straight to the view.
            case 10001:
                searchView.goBack();
                break;
            case 10002:
                searchView.goForward();
                break;
            // Reloads only once a page has loaded, so a late message after resetState does
            // nothing.
            case 10003:
                if (pageLoaded) {
                    searchView.reloadPage();
                }
                break;
            // Site lookup for the URL in data, which may prompt for Wi-Fi confirmation.
            case 10004:
                parseUrl(data);
                break;
            case 10005:
                searchView.addCurrentPageToFavorites();
                break;
            // The keyword must be a String in m.obj; data is not used.
            case 10007:
                String keyword = (String) m.obj;
                search(keyword);
                break;
            case 10008:
                searchView.setDownloadEnabled(true);
                break;
        }
    }

    /**
     * Does nothing for an empty URL or a URL with no matching site. Any exception from the lookup
     * is printed and swallowed, so the download state stays unchanged.
     */
    public void parseUrl(final String url) {
        if (!StringHelper.isEmpty(url)) {
            try {
                VideoSiteItem item = searchView.getVideoInfo(url);
                if (item != null) {
                    checkWifiAndLoad(url, item.getExtractor());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * On Wi-Fi the query runs at once. Otherwise a dialog asks first: confirm runs handleQuery
     * with these same arguments, and cancel only closes it.
     */
    public void checkWifiAndLoad(final String url, final String extractor){
        if(DeviceChecker.isWifi(application)){
            handleQuery(url,extractor);
        }else{
            final CustomAlertDialog dialog = new CustomAlertDialog(application.getCurrentActivity());
            dialog.setTitle(R.string.On_Wifi_Dialog_Title);
            dialog.setMessage(R.string.On_Wifi_Dialog_Content);
            dialog.setConfirmListener(new WifiConfirmListener(this, url, extractor, dialog));
            dialog.setCancelListener(new WifiCancelListener(dialog));
            dialog.show();
        }

    }

    /**
     * Stops polling and clears the page and keyword state. Afterwards, reload (code 10003) is
     * ignored until a page finishes again.
     */
    public void resetState() {
        if (timer != null) {
            timer.cancel();
        }

        if (!StringHelper.isEmpty(loadedPageUrl)) {
            loadedPageUrl = "";
        }

        if (!StringHelper.isEmpty(searchKeyword)) {
            searchKeyword = "";
        }

        pageLoaded = false;
    }

    /**
     * Handles scheduled task results by mark type; status 0 is success and 2 is failure.
     */
    @Override
    public void receiveResult(ATaskMark taskMark, ActionException exception, Object result) {
        if (taskMark instanceof VideoInfoTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    ArrayList videos = app.getVideoStore().getTaskItems(taskMark);
                    if (videos.size() > 0) {
                        listView.showVideos(videos);
                    } else {
                        ToastUtil.showShortToast(application, R.string.Check_Empty);
                        searchView.setDownloadEnabled(true);
                    }
                    // Success is tracked even when no videos were found.
                    app.getStatsTracker().sendEventWithLabel("Detail", "DownloadClick", "success");
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                    app.getStatsTracker().sendEventWithLabel("Detail", "DownloadClick", "failure");
                    break;
            }
            // Runs for every video info status, so the button is enabled again even after failure
            // or an unlisted status.
            searchView.setDownloadEnabled(true);
        } else if (taskMark instanceof DownloadParserJSTaskMark) {
            switch (taskMark.getTaskStatus()) {
                // Successful parser download hands control back to the view.
                case 0:
                    searchView.onParseFinished();
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Check_Empty);
                    break;
            }
        } else if (taskMark instanceof DownloadRenderJsTaskMark) {
            switch (taskMark.getTaskStatus()) {
                case 0:
                    searchView.onRenderFinished();
                    break;
                case 2:
                    // A failed render script download shows a generic failure toast.
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        }
    }
}
