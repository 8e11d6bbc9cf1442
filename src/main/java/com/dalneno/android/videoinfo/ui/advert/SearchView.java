/*
 * Browser view operations driven by the search presenter: loading state, back and forward
 * navigation, progress, the URL bar and the download button. It also covers running parser or
 * render scripts against the current page.
 */
package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.ToolbarView;

public interface SearchView extends ToolbarView {

    public void showSearchLink(String keyword, String url);

    public void setPageLoading(boolean loading);

    public void showError();

    public void goBack();

    public void goForward();

    public void setProgress(int progress);

    public void reloadPage();

    public void setUrl(String url);

    public void setDownloadEnabled(boolean enabled);

    public void checkRenderJs(String pageUrl);

    public void addCurrentPageToFavorites();

    /**
     * Returns the site entry for a URL. parseUrl treats a null result as no matching site.
     */
    public VideoSiteItem getVideoInfo(String url);

    /**
     * handleQuery passes the parser script text read from the config store.
     */
    public void runParserScript(String script);

    public void onParseFinished();

    public void onRenderFinished();
}
