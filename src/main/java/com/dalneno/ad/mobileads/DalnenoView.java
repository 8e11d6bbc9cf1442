package com.dalneno.ad.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseOwnApiBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.net.AdRequestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The banner of a position (the root of banner_layout). loadAd asks the ad server for the
 * position's items once the view's size is known, and shows the banner of the first own API or
 * own-creatives item; the server's rt refreshes it every rt seconds. The banner listener hears of
 * the first banner of each loadAd only; each banner's impression goes to its tracks once it is
 * shown, and its clicks to its tracks and the listener.
 */
public class DalnenoView extends FrameLayout implements ApiEventBannerListener {
    int viewWidth;
    int viewHeight;
    int refreshInterval;
    boolean autoRefreshEnabled;
    ICallBackListeners callbackListener;
    private final ViewMessageHandler handler = new ViewMessageHandler(this);
    private String adPid;
    private CustomEventBannerListener bannerListener;
    private List<TrackBean> tracks = new ArrayList<TrackBean>();
    private boolean loaded;
    private boolean impressionSent;

    public DalnenoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void setBannerListener(CustomEventBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd() {
        loaded = false;
        handler.post(new ViewLayoutRunnable(this));
    }

    /**
     * refresh is "0" for the first load and "1" for a refresh. The size goes with the request only
     * once the view is laid out.
     */
    void loadAd(String refresh) {
        Map params = new HashMap();
        params.put("adPid", adPid);
        params.put("refresh", refresh);
        if (viewWidth > 0 && viewHeight > 0) {
            params.put("com_dalneno_ad_width", viewWidth);
            params.put("com_dalneno_ad_height", viewHeight);
        }
        AdRequestClient.requestAd(params, new DalnenoViewCallback(this, params));
    }

    void startRefresh() {
        autoRefreshEnabled = true;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, refreshInterval);
    }

    void stopRefresh() {
        autoRefreshEnabled = false;
        handler.removeMessages(1);
    }

    void handleAdResponse(Map params, AdResponseBean response) {
        for (Object item : response.getItems()) {
            if (item instanceof AdResponseOwnApiBean && ((AdResponseOwnApiBean) item).getCreativeType() == 1) {
                params.put("AD_OWN_API_URL", ((AdResponseOwnApiBean) item).getApiUrl());
                new BannerAdLoader().requestBanner(getContext(), this, params, null);
                return;
            }
            if (item instanceof AdResponseNativeBean) {
                new BannerAdLoader().renderBanner(getContext(), params, (AdResponseNativeBean) item, this);
                return;
            }
        }
        onBannerFailed(DalnenoErrorCode.NETWORK_NO_FILL);
    }

    public void destroy() {
        stopRefresh();
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    public void onBannerLoaded(View view, String source, List<TrackBean> tracks) {
        this.tracks = tracks;
        impressionSent = false;
        removeAllViews();
        addView(view);
        if (isShown()) {
            sendImpression();
        }
        if (bannerListener != null && !loaded) {
            bannerListener.onBannerLoaded(this);
        }
        loaded = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sendImpression();
    }

    private void sendImpression() {
        if (!impressionSent) {
            impressionSent = true;
            for (TrackBean track : tracks) {
                AdRequestClient.request(track.getImptrackUrl(), null, null);
            }
        }
    }

    @Override
    public void onBannerFailed(DalnenoErrorCode errorCode) {
        if (bannerListener != null) {
            bannerListener.onBannerFailed(errorCode);
        }
    }

    @Override
    public void AdSource(String source) {
        if (bannerListener != null) {
            bannerListener.AdSource(source);
        }
    }

    @Override
    public void onAdClicked() {
        for (TrackBean track : tracks) {
            AdRequestClient.request(track.getCtrackUrl(), null, null);
        }
        if (bannerListener != null) {
            bannerListener.onBannerClicked();
        }
    }
}
