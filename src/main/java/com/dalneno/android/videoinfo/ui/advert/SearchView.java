package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.ToolbarView;

public interface SearchView extends ToolbarView {

    public void showSearchLink(String keyword, String url);

    public void setInputEnabled(boolean enable);

    public void showError();

    public void showProgress();

    public void hideProgress();

    public void setProgress(int i);

    public void reloadPage();

    public void setUrl(String url);

    public void setLoading(boolean loading);

    public void showTitle(String keyword);

    public void clearSearch();

    /**
     * Returns null when the page yields no video; parseUrl checks for that before loading.
     */
    public VideoSiteItem getVideoInfo(String url);

    public void showHtml(String html);

    public void onParseFinished();

    public void onRenderFinished();
}
