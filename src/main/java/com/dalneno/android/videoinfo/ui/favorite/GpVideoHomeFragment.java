/*
 * Shows a web page on a browser-style screen with a search bar, a bottom toolbar and a video-info
 * popup, and serves as the view that VideoSearchPresenter calls back into. onCreateView binds the
 * views, loads the URL given to newInstance, schedules a client-update check and then builds the
 * presenter. Presenter callbacks such as setProgress, getVideoInfo and showVideos drive the web
 * view, the toolbar buttons and the popup. Messages reach the presenter only while the activity's
 * back stack is empty. The update-check result comes back through receiveResult, which uses the
 * stored alert version to decide whether to show the update dialog.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.BottomToolbarView;
import com.dalneno.android.videoinfo.ui.ClearAndRefreshEditText;
import com.dalneno.android.videoinfo.ui.MWebContentView;
import com.dalneno.android.videoinfo.ui.VideoSiteHeadView;
import com.dalneno.android.videoinfo.ui.advert.SearchView;
import com.dalneno.android.videoinfo.ui.advert.VideoListView;
import com.dalneno.android.videoinfo.ui.advert.VideoSearchPresenter;
import com.dalneno.android.videoinfo.ui.dialog.VideoInfoPopupWindow;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.site.SiteIconInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.task.mark.ClientUpdateDownloadTaskMark;
import com.dalneno.base.android.mob.util.IconResourceUtil;
import com.dalneno.base.android.mob.util.StringHelper;

import java.util.ArrayList;

public class GpVideoHomeFragment extends BackHandleFragment implements VideoListView,
        SearchView, MessageDispatcher {

    /**
     * A single shared instance is reused by every newInstance call, and each call replaces its
     * arguments with the new URL.
     */
    private static GpVideoHomeFragment instance;
    @Bind(R.id.bottom_toolbar)
    BottomToolbarView bottomToolbarView;
    @Bind(R.id.search)
    ClearAndRefreshEditText clearAndRefreshEditText;
    /**
     * Created after initData in onCreateView and cleared in onDestroy, so it is null before the
     * first view exists and after destruction.
     */
    private VideoSearchPresenter gpPresenter;
    @Bind(R.id.fragment_bottom_view)
    View fragment_bottom_view;
    @Bind(R.id.web_page)
    MWebContentView mWebView;
    @Bind(R.id.title)
    VideoSiteHeadView videoSiteHeadView;
    /**
     * Read from the "URL_KEY" argument in initData, and gotoDefaultPage returns to it.
     */
    private String homeUrl;
    private Context context;
    /**
     * Package-private so that ShowPopupRunnable can read it when its delayed show runs.
     */
    VideoInfoPopupWindow popupWindow;
    /**
     * The first item of the list that last built popupWindow; its title decides whether the popup
     * is reused.
     */
    private VideoItem currentVideoInfo;

    /**
     * Example: newInstance("a") followed by newInstance("b") returns the same object both times,
     * which now carries "b" as its URL argument.
     */
    public static GpVideoHomeFragment newInstance(String url) {
        if (instance == null) {
            instance = new GpVideoHomeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", url);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Runs from onCreateView after ButterKnife.bind, because loadUrl and the toolbar call need the
     * bound views. Download stays disabled until getVideoInfo finds a downloadable site. Without
     * arguments homeUrl keeps its old value, which is null on a new instance, and loadUrl then
     * shows a blank page. The update task is given this fragment, and its outcome arrives in
     * receiveResult.
     */
    private void initData() {
        bottomToolbarView.ibDownloadEnabled(false);
        if (getArguments() != null) {
            homeUrl = getArguments().getString("URL_KEY");
        }
        loadUrl(homeUrl);

        //检测版本
        ClientUpdateDownloadTaskMark taskMark = ((VideoApplication) application).getTaskMarkFactory().getClientUpdateDownloadTaskMark();
        ((VideoApplication) application).getTaskScheduler().runClientUpdateTask(this, taskMark);
    }

    private void initPresenter() {
        gpPresenter = new VideoSearchPresenter(application, this, this);
        gpPresenter.setContext(getActivity());
    }

    /**
     * A non-empty URL goes into the search box and is loaded through showSearchLink with an empty
     * search key, which also enables back and forward. An empty or null URL gives a blank page
     * with both of those buttons disabled.
     */
    public void loadUrl(String url) {
        if (!StringHelper.isEmpty(url)) {
            clearAndRefreshEditText.setEtSearch(url);
            showSearchLink("",url);
        } else {
            mWebView.loadBlankWeb();
            bottomToolbarView.ibLeftEnabled(false);
            bottomToolbarView.ibRightEnabled(false);
        }
    }

    @Override
    public void setUrl(String url) {
        // If the given URL is empty or null, the search box falls back to the web view's current
        // URL.
        if (!StringHelper.isEmpty(url)) {
            clearAndRefreshEditText.setEtSearch(url);
        } else {
            clearAndRefreshEditText.setEtSearch(mWebView.getUrlPath());
        }
    }

    @Override
    public void setProgress(int progress) {
        mWebView.showProgress(progress);
    }

    @Override
    public void setPageLoading(boolean loading) {
        mWebView.showOrDestroyProgressBar(loading);
        // The refresh button's state is the opposite of loading, so it is false while a page
        // loads.
        bottomToolbarView.ibRefreshViewStatus(!loading);
    }

    @Override
    public void setDownloadEnabled(boolean enabled) {
        bottomToolbarView.ibDownloadEnabled(enabled);
    }

    /**
     * 返回键
     */
    @Override
    public boolean handleBackPressed() {
        // Back closes the first of these that applies: the showing popup, then the open more menu,
        // then one step of web history. When none applies it returns false and leaves the press to
        // the caller.
        boolean result = true;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.onDownloadDone();
        } else if (bottomToolbarView.moreViewShowing()) {  //判断更多菜单显示状态
            bottomToolbarView.showBottomMoreView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Unlike loadUrl, this leaves the search text and the back and forward buttons as they are.
     */
    @OnClick(R.id.gp_page_home_icon)
    public void gotoDefaultPage() {
        if (!StringHelper.isEmpty(homeUrl)) {
            mWebView.loadWeb(homeUrl);
        } else {
            mWebView.loadBlankWeb();
        }
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void checkRenderJs(String pageUrl) {
        mWebView.checkDownloadRenderJs(pageUrl);
    }

    @Override
    public void showError() {
    }

    @Override
    public void showVideos(ArrayList<VideoItem> videos) {
        // Expects a non-empty list, because the first item is read on every path. A new popup is
        // built when none exists or when the first title differs from currentVideoInfo's.
        // Otherwise the existing popup is shown again and videos is not passed to it.
        if (popupWindow == null || !currentVideoInfo.getTitle().equals(videos.get(0).getTitle())) {
            popupWindow = new VideoInfoPopupWindow(application, videos);
            currentVideoInfo = videos.get(0);
        }
        InputMethodManager imm = (InputMethodManager) application.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The boolean from hideSoftInputFromWindow is taken as the sign that the keyboard was
        // open. In that case the popup is shown 300 ms later through ShowPopupRunnable; otherwise
        // it is shown at once.
        boolean isOpen = imm.hideSoftInputFromWindow(clearAndRefreshEditText.getEtSearch().getWindowToken(),
                0);
        if (isOpen) {
            new Handler().postDelayed(new ShowPopupRunnable(GpVideoHomeFragment.this), 300);
        } else {
            popupWindow.showAt(fragment_bottom_view);
        }
    }

    @Override
    public void showSearchLink(String searchKey, String url) {
        // searchKey is not read here. The method hides the site header, loads url only when it is
        // non-null, and enables back and forward either way.
        videoSiteHeadView.setVisibility(View.GONE);
        if (url != null) {
            mWebView.loadWeb(url);
        }
        bottomToolbarView.ibLeftEnabled(true);
        bottomToolbarView.ibRightEnabled(true);
    }

    @Override
    public void showGPBar() {

    }

    @Override
    public void showProBar() {

    }

    @Override
    public void addCurrentPageToFavorites() {
        // Nothing happens when the web view has no URL. A matched site whose URL differs from the
        // page becomes a new item: its site id is the current time, and it copies the site's
        // settings and icon. A matched site with the same URL is passed on as it is. With no
        // match, a new item holds only the page title, the URL and the current time as its
        // creation time. The result goes to addOrDelCollect.
        if (!StringHelper.isEmpty(mWebView.getUrlPath())) {
            VideoSiteItem siteItem = null;
            VideoSiteItem videoSiteItem = mWebView.getCurVideoSiteItem(mWebView.getUrlPath());

            if (videoSiteItem != null) {
                if (!videoSiteItem.getUrl().equals(mWebView.getUrlPath())) {
                    siteItem = new VideoSiteItem();
                    siteItem.setSiteId(System.currentTimeMillis());
                    siteItem.setName(mWebView.getWebTitle());
                    siteItem.setUrl(mWebView.getUrlPath());
                    siteItem.setCreateTime(videoSiteItem.getCreateTime());
                    siteItem.setExtractor(videoSiteItem.getExtractor());
                    siteItem.setRender(videoSiteItem.getRender());
                    siteItem.setMatcherList(videoSiteItem.getMatcherList());
                    siteItem.setSourceType(videoSiteItem.getSourceType());
                    siteItem.setUserId(videoSiteItem.getUserId());

                    // The icon path resolved from the matched site's icon info is bound to the new
                    // item's images, so it shows the same icon.
                    SiteIconInfo siteIconInfo = videoSiteItem.getImages();
                    String iconPath = IconResourceUtil.getIconPath(AMApplication.getInstance(), siteIconInfo,
                            "media_icon", R.array.icon_app_list);
                    ImageLoader.bindUrl(siteItem.getImages(), iconPath);
                } else {
                    siteItem = videoSiteItem;
                }
            } else if (videoSiteItem == null) {
                siteItem = new VideoSiteItem();
                siteItem.setCreateTime(System.currentTimeMillis());
                siteItem.setName(mWebView.getWebTitle());
                siteItem.setUrl(mWebView.getUrlPath());
            }

            bottomToolbarView.addOrDelCollect(siteItem);
        }
    }

    @Override
    public void onRenderFinished() {
        mWebView.checkSiteAndLoadRenderJs();
    }

    @Override
    public void runParserScript(String script) {
        mWebView.checkVideoDownloadPaths(script);
    }

    @Override
    public void onParseFinished() {
        mWebView.DownloadParserCheckPaths();
    }

    @Override
    public VideoSiteItem getVideoInfo(String url) {
        // The download button follows the lookup: it is enabled when checkCurrUrlCanDownload
        // returns a site item and disabled when it returns null. The same item is returned to the
        // caller.
        VideoSiteItem videoSiteItem = mWebView.checkCurrUrlCanDownload(url);
        if (videoSiteItem != null) {
            bottomToolbarView.ibDownloadEnabled(true);
        } else {
            bottomToolbarView.ibDownloadEnabled(false);

        }
        return videoSiteItem;
    }

    @Override
    public void reloadPage() {
        mWebView.refresh();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped while any entry is on the back stack. Otherwise the presenter gets
        // each one with the current page URL before the base class does.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            gpPresenter.handleMessage(msg, mWebView.getUrlPath());
            super.handleMessage(msg);
        }
    }

    @Override
    public void notifyMsgToParent(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: bind comes before initData, which uses the bound views, and initPresenter
        // comes last, so gpPresenter is still null while the first page starts loading.
        View view = inflater.inflate(R.layout.gp_fragment_video_site, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        initData();
        initPresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // destroyWeb is wrapped so that a failure there is only printed, and the presenter is
            // still reset and released.
            try {
                mWebView.destroyWeb();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (gpPresenter != null) {
            gpPresenter.resetState();
            gpPresenter = null;
        }
    }

    @Override
    public void receiveResult(ATaskMark mark, ActionException err, Object rtnObj) {
        // Only update-check results are handled. Example: with a stored alert version of -1 and an
        // offered version of 5, the first block shows the dialog and stores 5. The second test, 5
        // > 5, is then false, so the dialog appears once. With a stored version of 3, only the
        // second block runs. Statuses 0 and 2 each write their own notify-time constant, and every
        // status ends by refreshing the header and toolbar version state.
        if (mark instanceof ClientUpdateDownloadTaskMark) {
            switch (mark.getTaskStatus()) {
                case 0:
                    ClientUpdateInfo info = (ClientUpdateInfo) rtnObj;
                    if (UpdatePrefs.getUpdateAlertVersion(application) == -1) {
                        ((VideoApplication) application).getStorage().showUpdateDialog(info);
                        UpdatePrefs.setUpdateAlertVersion(application, info.getVersionCode());
                    }
                    if (info.getVersionCode() > UpdatePrefs.getUpdateAlertVersion(application)) {
                        ((VideoApplication) application).getStorage().showUpdateDialog(info);
                        UpdatePrefs.setUpdateAlertVersion(application, info.getVersionCode());
                    }
                    UpdatePrefs.setUpdateNotifyTime(application, 100001L);
                    break;
                case 2:
                    UpdatePrefs.setUpdateNotifyTime(application, 100002L);
                    break;
            }
            videoSiteHeadView.settingUpDataState();
            bottomToolbarView.checkVersionStatus();
        }
    }
}
