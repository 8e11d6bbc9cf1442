/*
 * A web content panel that inflates a layout holding a VideoWebPage and a loading ProgressBar, and
 * sends site and download lookups to a DownloadPresenter. The view calls the presenter with the
 * current page URL, and the presenter answers through checkVideoDownloadPaths and loadRenderJS,
 * which both run a script in the page. Navigation methods wrap the page's back, forward, reload
 * and blank-page loading, and presenter messages go on to handleChainMessage.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.web.VideoWebPage;
import com.dalneno.base.android.ui.view.CommonInfoView;

public class MWebContentView extends CommonInfoView implements DownloadView, VideoViewContract{


    @Bind(R.id.video_web_page)
    VideoWebPage videoWebPage;

    @Bind(R.id.pb_load)
    ProgressBar pbLoad;



    private Context mContext;

    /**
     * Created once in the constructor after the layout is bound; every download and site query
     * goes through it.
     */
    private DownloadPresenter mWebViewContentPresenter;

    public MWebContentView(Context context) {
        this(context, null);
    }

    public MWebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs first so that the bound views exist before the presenter is created and asked
        // to show its bar.
        init(context);
        initPresent();
    }

    private void init(Context context) {
        mContext=context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_web, this);
        ButterKnife.bind(this, rootView);
    }

    private void initPresent() {
        if(mWebViewContentPresenter == null) {
            // The view passes itself for both of the presenter's view arguments.
            mWebViewContentPresenter = new DownloadPresenter(imContext, this,this);
        }
        mWebViewContentPresenter.showBar();
    }

    @Override
    public void showProBar() {

    }

    @Override
    public void showGPBar() {

    }

    public void DownloadParserCheckPaths() {
        // Uses the current page URL, which is null before any page has loaded.
        mWebViewContentPresenter.checkDownloadPaths(getUrlPath());
    }

    @Override
    public void notifyMsgToParent(Message msg) {
        handleChainMessage(msg);
    }

    @Override
    public void checkVideoDownloadPaths(String urlPaths) {
        // Presenter callback that runs the stored download-path script in the page.
        videoWebPage.evaluateScript(urlPaths);
    }

    public String getWebTitle(){
        return videoWebPage.getWebTitle();
    }

    public boolean canGoBack(){
        boolean  goBack = false;
        try {
            // Any exception from canGoBack is swallowed and reported as false.
            goBack = videoWebPage.canGoBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  goBack;
    }

    public void goBack() {
       // Goes back only when canGoBack returns true.
       if(videoWebPage.canGoBack()) {
           videoWebPage.goBack();
       }
    }

    public void loadBlankWeb() {
        videoWebPage.loadUrlDirect("about:blank");
    }

    public boolean canGoForward() {
        return videoWebPage.canGoForward();
    }

    public void goForward() {
       if(canGoForward()){
           videoWebPage.goForward();
       }
    }
    public void refresh() {
        // Refreshes by loading the current URL again through loadWeb; before any page there is
        // nothing to refresh.
        if (getUrlPath() != null) {
            loadWeb(getUrlPath());
        }
    }

    // 显示加载框
    public void showOrDestroyProgressBar(boolean isShow) {
        if(pbLoad!=null) {
            if (isShow) {
                pbLoad.setVisibility(View.VISIBLE);
            } else {
                pbLoad.setVisibility(View.GONE);
            }
        }else{
            pbLoad.setVisibility(View.GONE);
        }
        pbLoad.postInvalidate();
    }

    public void showProgress(int progress) {
        // Progress updates are skipped while the bar is not bound.
        if (pbLoad != null)
            pbLoad.setProgress(progress);
    }

    public void destroyWeb(){
        if(videoWebPage != null){
            videoWebPage.destroyWebView();
        }
    }

    /**
     * Any exception from the page is swallowed and gives null, which refresh treats as having no
     * page.
     */
    public String getUrlPath(){
        String url = null;
        try {
            url = videoWebPage.getUrl();
        } catch (Exception e) {

        }
        return url;
    }

    public void loadWeb(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            videoWebPage.loadUrl("http://" + url);
        else
            videoWebPage.loadUrl(url);
    }

    public void checkDownloadRenderJs(String url){
        mWebViewContentPresenter.onSiteSelected(url);
    }

    public void checkSiteAndLoadRenderJs(){
        mWebViewContentPresenter.loadRenderJs(getUrlPath());
    }

    @Override
    public void loadRenderJS(String jsRender){
        // Presenter callback for checkSiteAndLoadRenderJs that runs the returned render script in
        // the page.
        videoWebPage.evaluateScript(jsRender);
    }

    public com.dalneno.android.videoinfo.model.VideoSiteItem checkCurrUrlCanDownload(String urlPath){
        return mWebViewContentPresenter.findSiteByUrl(urlPath);
    }

    public VideoSiteItem getCurVideoSiteItem(String url) {
        return mWebViewContentPresenter.findSiteByName(url);
    }
}
