/*
 * Hosts a browser page that opens either a search term or a URL and shows found videos in a popup.
 * After ButterKnife binds the views, setUp creates the VideoSearchPresenter with this fragment as
 * both of its views, reads the two arguments, then loads the page. Presenter callbacks then drive
 * the web view, the address field, the check button and the popup. withContext must be called
 * before the view is created, because initPresenter passes the stored context on to the presenter.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.BottomToolbarView;
import com.dalneno.android.videoinfo.ui.ClearEditText;
import com.dalneno.android.videoinfo.ui.DownloadImageButton;
import com.dalneno.android.videoinfo.ui.MWebContentView;
import com.dalneno.android.videoinfo.ui.advert.SearchView;
import com.dalneno.android.videoinfo.ui.advert.VideoListView;
import com.dalneno.android.videoinfo.ui.advert.VideoSearchPresenter;
import com.dalneno.android.videoinfo.ui.dialog.VideoInfoPopupWindow;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.site.SiteIconInfo;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.util.IconResourceUtil;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.util.StringHelper;

import java.util.ArrayList;

/**
 * Browser screen for one URL or search term, acting as both VideoListView and SearchView for a
 * single VideoSearchPresenter.
 */
public class VideoWebFragment extends BackHandleFragment implements VideoListView,SearchView {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    DownloadImageButton ibDownload;
    @Bind(R.id.web_page)
    MWebContentView mWebView;
    @Bind(R.id.rl_bottom)
    BottomToolbarView bottomToolbarView;
    @Bind(R.id.et_search)
    ClearEditText clearEditText;
    @Bind(R.id.btn_check)
    Button btnCheck;

    /**
     * Anchor for the video popup, used both directly and through ShowPopupRunnable.
     */
    @Bind(R.id.fragment_bottom_view)
    View fragment_bottom_view;

    /**
     * Package-private so ShowPopupRunnable can read it; created lazily in showVideos.
     */
    VideoInfoPopupWindow popupWindow;
    /**
     * First item of the list the current popup was built from; its title decides whether
     * showVideos rebuilds the popup.
     */
    private VideoItem currentVideoItem;
    private VideoSearchPresenter presenter;
    /**
     * Set only through withContext; stays null if that was not called before onCreateView.
     */
    private Context context;
    private String url;
    private String searchText;

    /**
     * 创建fragment并传入搜索词与网页地址
     */
    public static VideoWebFragment newInstance(String searchText, String url){
        VideoWebFragment videoWebFragment = new VideoWebFragment();
        final Bundle args = new Bundle();
        // Stored under the keys readArguments reads back; either value may be null, and
        // loadSearchOrUrl gives the search text priority.
        args.putString("URL_KEY", url);
        args.putString("SEARCH_KEY", searchText);
        videoWebFragment.setArguments(args);
        return videoWebFragment;
    }

    /**
     * Order matters: updateViews calls loadSearchOrUrl, which needs the presenter from
     * initPresenter and the values from readArguments.
     */
    private void setUp(){
        initPresenter();
        readArguments();
        updateViews();
    }

    private void readArguments() {
        // Without arguments, url and searchText stay null, which sends loadSearchOrUrl to the
        // bundled error page.
        if (getArguments() != null) {
            url = getArguments().getString("URL_KEY");
            searchText = getArguments().getString("SEARCH_KEY");
        }
    }

    private void updateViews() {
        // The check button starts hidden; getVideoInfo shows it once the web view recognises a
        // downloadable URL.
        btnCheck.setVisibility(View.GONE);
        loadSearchOrUrl(searchText, url);
        hideKeyboard();
        ibDownload.refreshAnimationState();
        // -1L is the default when nothing is stored; only the exact value 100001L selects the icon
        // with a notification mark.
        long updateCheckResult = UpdatePrefs.getUpdateNotifyTime(application,-1L);
        if (updateCheckResult == 100001L){
            ibSetting.setImageResource(R.drawable.set_icon_with_notify);
        }else{
            ibSetting.setImageResource(R.drawable.set_icon);
        }
    }

    private void initPresenter() {
        presenter = new VideoSearchPresenter(application, this, this);
        presenter.setContext(context);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hideSoftInput(application, clearEditText);
    }

    public VideoWebFragment withContext(Context context){
        this.context = context;
        return this;
    }

    /**
     * No-op presenter callback, as are showProBar and notifyMsgToParent.
     */
    @Override
    public void showGPBar() {

    }

    @Override
    public void setProgress(int newProgress) {
        mWebView.showProgress(newProgress);
    }

    @Override
    public void showProBar() {

    }

    @Override
    public void onRenderFinished() {
        mWebView.checkSiteAndLoadRenderJs();
    }

    @Override
    public void notifyMsgToParent(Message msg) {

    }

    @Override
    public void handleMessage(Message msg) {
        // The presenter sees the message together with the web view's current path before the base
        // class handles it.
        presenter.handleMessage(msg, mWebView.getUrlPath());
        super.handleMessage(msg);
    }

    @Override
    public void showSearchLink(String searchKey, String searchLink) {
        // The address field shows the search key when there is one, otherwise the link; an empty
        // link only updates the field and loads nothing.
        if (!StringHelper.isEmpty(searchKey)){
            clearEditText.setEditText(searchKey);
        }else{
            clearEditText.setEditText(searchLink);
        }
        if (!StringHelper.isEmpty(searchLink)){
            mWebView.loadWeb(searchLink);
        }
    }

    @Override
    public void showVideos(ArrayList<VideoItem> videoList) {
        // The popup is rebuilt only when none exists or the new list's first title differs from
        // the cached one; a list with the same first title reuses the old popup and its old items.
        // videoList must be non-empty, because its first item is read here.
        if (popupWindow == null || !currentVideoItem.getTitle().equals(videoList.get(0).getTitle())){
            popupWindow = new VideoInfoPopupWindow(application, videoList);
            currentVideoItem = videoList.get(0);
        }
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread.
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow returns true when the keyboard was open, and the popup is then
        // shown 300 ms later so the keyboard can close first; otherwise it is shown at once.
        if (imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0)) {
            new Handler().postDelayed(new ShowPopupRunnable(this), 300);
        }else{
            popupWindow.showAt(fragment_bottom_view);
        }
    }

    @Override
    public void onParseFinished() {
        mWebView.DownloadParserCheckPaths();
    }

    @Override
    public void checkRenderJs(String pageUrl) {
        mWebView.checkDownloadRenderJs(pageUrl);
    }

    @Override
    public void setDownloadEnabled(boolean enabled){
        // Keeps the check button and the toolbar's download control in the same enabled state.
        btnCheck.setEnabled(enabled);
        bottomToolbarView.ibDownloadEnabled(enabled);
    }

    @Override
    public void runParserScript(String script) {
        mWebView.checkVideoDownloadPaths(script);
    }

    @Override
    public boolean handleBackPressed() {
        // Checks in order and consumes the press at the first match: the open popup, then the
        // toolbar's shown more view, then web history. Returning false leaves the press to the
        // caller.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.onDownloadDone();
            return true;
        }else if (bottomToolbarView.moreViewShowing()){
            bottomToolbarView.showBottomMoreView();
            return true;
        }else if (mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void showError() {
        // ibDownload is nulled by the binder's unbind, so this callback can arrive after the field
        // is cleared.
        if (ibDownload != null){
            ibDownload.refreshAnimationState();
        }
    }

    @Override
    public void setPageLoading(boolean loading) {
        mWebView.showOrDestroyProgressBar(loading);
        // The refresh control is enabled exactly when the page is not loading; loading true
        // disables it.
        bottomToolbarView.ibRefreshViewStatus(!loading);
    }

    public void loadSearchOrUrl(String searchKeyword, String url) {
        // A non-empty keyword wins over the URL and goes to the presenter as a message with what
        // 10007, together with the current path.
        if (!StringHelper.isEmpty(searchKeyword)){
            Message msg = Message.obtain();
            msg.what = 10007;
            msg.obj = searchKeyword;
            presenter.handleMessage(msg, mWebView.getUrlPath());
        }else{
            if (!StringHelper.isEmpty(url)) {
                clearEditText.setEditText(this.url);
                showSearchLink("", url);
            }else{
                // With neither a keyword nor a URL, the bundled 404 asset page is loaded.
                showSearchLink("", "file:///android_asset/web/error/404.htm");
            }
        }
    }

    @Override
    public void addCurrentPageToFavorites() {
        // Does nothing while the web view has no URL path.
        if (!StringHelper.isEmpty(mWebView.getUrlPath())){
            VideoSiteItem videoSiteItem = null;
            VideoSiteItem curVideoSiteItem = mWebView.getCurVideoSiteItem(mWebView.getUrlPath());
            if (curVideoSiteItem != null) {
                // The same site on a different page gets a new item that copies the site's parsing
                // data and creation time, takes the page title and URL, and uses the current time
                // in milliseconds as its id.
                if (!curVideoSiteItem.getUrl().equals(mWebView.getUrlPath())){
                    videoSiteItem = new VideoSiteItem();
                    videoSiteItem.setSiteId(System.currentTimeMillis());
                    videoSiteItem.setName(mWebView.getWebTitle());
                    videoSiteItem.setUrl(mWebView.getUrlPath());
                    videoSiteItem.setCreateTime(curVideoSiteItem.getCreateTime());
                    videoSiteItem.setExtractor(curVideoSiteItem.getExtractor());
                    videoSiteItem.setRender(curVideoSiteItem.getRender());
                    videoSiteItem.setMatcherList(curVideoSiteItem.getMatcherList());
                    videoSiteItem.setSourceType(curVideoSiteItem.getSourceType());
                    videoSiteItem.setUserId(curVideoSiteItem.getUserId());
                    SiteIconInfo siteIconInfo = curVideoSiteItem.getImages();
                    // The media icon path is resolved from the known site's icon info and bound to
                    // the new item's images.
                    String mediaIconPath = IconResourceUtil.getIconPath(AMApplication.getInstance(), siteIconInfo, "media_icon", R.array.icon_app_list);
                    ImageLoader.bindUrl(videoSiteItem.getImages(), mediaIconPath);
                }else{
                    // The page is exactly the stored site URL, so the stored item is used as it
                    // is.
                    videoSiteItem = curVideoSiteItem;
                }
            }else if (curVideoSiteItem == null) {
                // For an unknown page, a minimal item holds only the creation time, title and URL,
                // with no parsing data.
                videoSiteItem = new VideoSiteItem();
                videoSiteItem.setCreateTime(System.currentTimeMillis());
                videoSiteItem.setName(mWebView.getWebTitle());
                videoSiteItem.setUrl(mWebView.getUrlPath());
            }
            bottomToolbarView.addOrDelCollect(videoSiteItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_video_web, container, false);
        // Views must be bound before setUp, which reads and writes them.
        ButterKnife.bind(this, contentView);
        setUp();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guards let onDestroy run when the view or presenter was never set up; the presenter
        // is reset and then dropped.
        if (mWebView != null)
            mWebView.destroyWeb();
        if (presenter != null){
            presenter.resetState();
            presenter = null;
        }
    }

    /**
     * 数据跳转到下载页面
     */
    @OnClick(R.id.ib_download)
    void toDownloadActivity(){
        PageNavigator.openDownloads();
    }

    @OnEditorAction(R.id.et_search)
    boolean search(int actionId, KeyEvent keyEvent) {
        // Acts on the IME Go action or on the key-up of Enter; keyEvent is null for plain IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            KeyboardUtil.hideSoftInput(application, clearEditText);
            String text = clearEditText.getTextContext();
            // Empty text only hides the keyboard; other text goes to the presenter the same way
            // loadSearchOrUrl sends a keyword.
            if (!StringHelper.isEmpty(text)){
                Message msg = Message.obtain();
                msg.what = 10007;
                msg.obj = text;
                String currentPath = mWebView.getUrlPath();
                presenter.handleMessage(msg, currentPath);
            }
        }
        // Always true, so every editor action from the field counts as consumed, even one that
        // matched neither condition.
        return true;
    }

    @OnClick(R.id.btn_check)
    void download(){
       // The presenter parses whatever page the web view shows at the moment of the click.
       presenter.parseUrl(mWebView.getUrlPath());
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void setUrl(String url) {
        // An empty url falls back to the web view's own current path.
        if (!StringHelper.isEmpty(url)){
            clearEditText.setEditText(url);
        }else{
            clearEditText.setEditText(mWebView.getUrlPath());
        }
    }

    @Override
    public VideoSiteItem getVideoInfo(String url) {
        // Also toggles the check button: visible when the web view returns an item for this url,
        // gone when it returns null.
        VideoSiteItem videoSiteItem = mWebView.checkCurrUrlCanDownload(url);
        if (videoSiteItem != null){
            btnCheck.setVisibility(View.VISIBLE);
        }else{
            btnCheck.setVisibility(View.GONE);
        }
        return videoSiteItem;
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @OnClick(R.id.ib_setting)
    void setting(){
        PageNavigator.openSettings();
    }

    @Override
    public void reloadPage() {
        mWebView.refresh();
    }

    @OnClick(R.id.ib_back)
    void goHomePage(){
        // Pops the top entry off the host activity's fragment back stack; popBackStack is
        // asynchronous, so the removal happens after this returns.
        activity.getSupportFragmentManager().popBackStack();
    }
}
