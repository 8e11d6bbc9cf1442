package com.dalneno.air.platform.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalneno.air.platform.PlatformModule;

/**
 * 广告提供者: loads adverts of one kind. PlatformModule creates it by class name and calls init;
 * callers then set its key, id, count and callbacks, attach their activity and call load. It
 * reports through notifySuccess, notifyFailed and notifyAdvertClick.
 */
public abstract class AdvertProvider {
    protected Context context;
    /**
     * The context adverts are shown in: the activity attached, else the init context.
     */
    protected Context advertContext;
    protected LayoutInflater layoutInflater;
    protected String advertKey;
    protected String advertId;
    /**
     * One advert unless the caller asks for more; LoadingAdvert never sets it and reads the first.
     */
    protected int advertCount = 1;
    private AdvertCallback callback;
    private AdvertTrackCallback trackCallback;

    public void init(Context context, String advertKey, ClassLoader classLoader, PlatformModule platformModule) {
        this.context = context;
        this.advertKey = advertKey;
        attachActivityContext(context);
    }

    public abstract void load();

    public abstract void destroy();

    public abstract Object getData();

    /**
     * Binds the advert of that id to the view that shows it, so its clicks are reported.
     */
    public abstract void trackAdvert(long advertId, View view);

    public void attachActivityContext(Context context) {
        this.advertContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setAdvertKey(String advertKey) {
        this.advertKey = advertKey;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertCount(int advertCount) {
        this.advertCount = advertCount;
    }

    public void setCallback(AdvertCallback callback) {
        this.callback = callback;
    }

    public void setTrackCallback(AdvertTrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    // Each notify goes to its callback when one is set (LoadingAdvert sets only the track callback
    // on its raw provider, NativeAdPresenter only the load callback).
    protected void notifySuccess() {
        if (callback != null) {
            callback.onAdvertLoaded(this);
        }
    }

    protected void notifyFailed(Exception e) {
        if (callback != null) {
            callback.onAdvertFailed(this, e);
        }
    }

    public void notifyAdvertClick(long advertId) {
        if (trackCallback != null) {
            trackCallback.onAdvertClicked(this, advertId);
        }
    }
}
