/*
 * Shows web content in a MobWebView that createContentView builds with JavaScript, DOM storage and
 * an app cache on external storage. loadUrl screens a URL by its decoded, lowercased form before
 * loading it, while loadUrlDirect skips the screening; both send the headers from
 * AMobHttpRequestService. loadData only clears the loaded flag that isEmpty reports, and the
 * navigation methods pass through to the web view.
 */
package com.dalneno.base.android.ui.view.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;

import com.dalneno.base.android.mob.service.AMobHttpRequestService;
import com.dalneno.base.android.mob.util.FileUtil;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.ui.browser.LoadableView;
import com.dalneno.base.android.ui.view.widget.CircleAnimsLoadingView;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

public class MWebPage extends LoadableView {

    protected MobWebView webView;
    private String currentUrl;

    public MWebPage(Context context) {
        super(context);
    }

    public MWebPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the decoded, lowercased URL. Any URL containing "javascript", in any case or
     * percent-encoded, goes to the error page.
     */
    private boolean isUnsafeUrl(String url) {
        return StringHelper.isEmpty(url) || url.contains("javascript");
    }

    /**
     * 获取 web 缓存地址
     */
    private String getWebCachePath() {
        // Returns null when there is no external path, and that null then goes to setAppCachePath;
        // otherwise the path is the external path, the root path, then web_cache.
        String path = FileUtil.getExternalPath();
        if (path != null) {
            path += File.separator + imContext.getRootPath() + File.separator + "web_cache";

            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            /* 清理离线文件到内部存储中 */
            if (FileUtil.hasFiles(path)) {
                FileUtil.moveFiles(path, FileUtil.getDataPath() + File.separator + imContext.getRootPath());
            }
        }
        return path;
    }

    @Override
    protected void loadData(int task) {
        // Starting a load task marks the view unloaded, so isEmpty reports true until the flag is
        // set again.
        taskMark.setTaskType(task);
        webView.setLoaded(false);
    }

    protected void onWebViewCreated(MobWebView webView) {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createContentView() {
        webView = new MobWebView(this, getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.requestFocusFromTouch();

        // The hook runs before the settings below, so a setting a subclass changes here that the
        // lines below also set is overwritten.
        onWebViewCreated(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAppCachePath(getWebCachePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024); // 1M;
        // File URLs may load, but from API 16 on, pages loaded from file URLs can't read other
        // files or other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return webView;
    }

    /**
     * The checks read the decoded, lowercased URL; the URL loads as given. Any scheme other than
     * http, https, file or about:blank becomes an empty string. A malformed escape is printed and
     * nothing loads.
     */
    public void loadUrl(String url) {
        // The web view is created lazily on first load.
        if (webView == null) {
            setupViews(getContext());
        }

        try {
            currentUrl = URLDecoder.decode(url, "utf-8").toLowerCase();

            // When the error page is shown, currentUrl keeps the decoded, lowercased text rather
            // than the given URL.
            if (isUnsafeUrl(currentUrl)) {
                webView.loadUrl("file:///android_asset/web/error/404.htm");
            } else {
                if (!currentUrl.startsWith("http://") &&
                        !currentUrl.startsWith("https://") &&
                        !currentUrl.startsWith("file://") &&
                        !currentUrl.equals("about:blank")) {
                    currentUrl = "";
                } else {
                    // The given string is loaded, not the lowercased one, so case-sensitive paths
                    // and encodings are kept.
                    currentUrl = url;
                }
                Map<String, String> mobHeadersMap = AMobHttpRequestService.getMobHttpHeaders(imContext, null);
                webView.loadUrl(currentUrl, mobHeadersMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the URL as given with the same headers as loadUrl, but without its checks.
     */
    public void loadUrlDirect(String url) {
        if (webView == null) {
            setupViews(getContext());
        }

        try {
            currentUrl = url;
            Map<String, String> mobHeadersMap = AMobHttpRequestService.getMobHttpHeaders(imContext, null);
            webView.loadUrl(currentUrl, mobHeadersMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEmpty() {
        return !webView.isLoaded();
    }

    @Override
    public void flushView(int flag) {
        super.flushView(flag);
    }

    protected View getLoadingView() {
        return new CircleAnimsLoadingView(getContext());
    }

    protected void setRefreshViewStyle(Button btnRefresh) {
    }

    public String getUrl() {
        String pageUrl = null;
        // Any exception from the web view yields null here; canGoBack and canGoForward likewise
        // answer false, while goBack and goForward call straight through.
        try {
            pageUrl = webView.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageUrl;
    }

    public boolean canGoBack() {
        boolean result = false;
        try {
            result = webView.canGoBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        boolean result = false;
        try {
            result = webView.canGoForward();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void goForward() {
        webView.goForward();
    }

    /**
     * The page's web view; it counts as loaded once a page has finished loading in it.
     */
    public static class MobWebView extends MWebView {
        /**
         * Starts false for each new web view.
         */
        private boolean loaded;

        public MobWebView(MWebPage owner, Context context) {
            super(context);
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }
    }
}
