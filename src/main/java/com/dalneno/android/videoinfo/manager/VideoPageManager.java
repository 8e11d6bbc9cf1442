/*
 * Keeps one ViewAdPresenter per banner ad id, built lazily and reused. Each page getter reads the
 * platform key and a banner id from StartInfoPrefs and passes them to getOrCreatePage. That method
 * creates and configures a presenter on first use, or rebinds the existing one to the new viewer.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.ui.advert.AdViewer;
import com.dalneno.android.videoinfo.ui.advert.ViewAdPresenter;

import java.util.HashMap;
import java.util.Map;

public class VideoPageManager {
    Map<String, ViewAdPresenter> pages = new HashMap<String, ViewAdPresenter>();

    public ViewAdPresenter getVideoPage(VideoApplication app, AdViewer viewer) {
        StartInfoPrefs prefs = app.getStartInfoPrefs();
        return getOrCreatePage(prefs.getKey(), prefs.getDownloadManagerBanner(), app, viewer);
    }

    public ViewAdPresenter getPlaylistPage(VideoApplication app, AdViewer viewer) {
        StartInfoPrefs prefs = app.getStartInfoPrefs();
        return getOrCreatePage(prefs.getKey(), prefs.getDownloadResolutionBanner(), app, viewer);
    }

    public ViewAdPresenter getOrCreatePage(String platformKey, String adId, VideoApplication app, AdViewer viewer) {
        // The map is keyed by adId alone, so two pages whose prefs give the same banner id share
        // one presenter, and a reused presenter keeps the platformKey from its first creation.
        ViewAdPresenter presenter = pages.get(adId);
        if (presenter == null) {
            presenter = new ViewAdPresenter(app, viewer);
            presenter.setAdConfig(platformKey, adId);
            pages.put(adId, presenter);
        } else
            presenter.setView(viewer);

        return presenter;
    }

    /**
     * Presenters are released but stay in the map, so a later get returns the same released
     * presenter with only its view rebound.
     */
    public void releaseAll() {
        for (String key : pages.keySet()) {
            ViewAdPresenter presenter = pages.get(key);
            presenter.releaseAds();
        }
    }
}
