package com.dalneno.ad.nativeads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.net.AdRequestClient;
import com.dalneno.android.jumpsdk.action.ActionLauncher;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One native advert. prepare binds it to the view that shows it: that counts an impression, and a
 * click opens its URL. Both go to its two listeners: the SDK's (nativeEventListener, which
 * reports to the tracks) and the app's (listener).
 */
@Getter
@Setter
public class NativeAd implements View.OnClickListener {
    private String title;
    private String desc;
    private IconBean icon;
    private List<ScreenshotBean> screenshots;
    private String adCallToAction;
    private String adPlatformIcon;
    private int sourceType;
    private int rating;
    private String clickUrl;
    private List<TrackBean> tracks = new ArrayList<TrackBean>();
    private int contentType;
    private int actionName;
    private int actionType;
    private int type;
    private int drawType;
    private long fileSize;
    private NativeEventListener nativeEventListener;
    private NativeEventListener listener;

    public void prepare(View view) {
        view.setOnClickListener(this);
        notifyAdImpressed();
    }

    public void clear(View view) {
        view.setOnClickListener(null);
    }

    public void destroy() {
        nativeEventListener = null;
        listener = null;
    }

    /**
     * The rules of BaseAdView.handleClick: action 1 opens the URL, in the browser for action type
     * 1 and otherwise through the store or the skip page; actions 0 and 2-10 open nothing.
     */
    @Override
    public void onClick(View view) {
        if (actionName == 1 || actionName < 0 || actionName > 10) {
            ActionLauncher.execute(view.getContext(), actionName == 1 && actionType == 1 ? 2 : 1, clickUrl);
        }
        notifyAdClicked();
    }

    protected void notifyAdClicked() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdClicked();
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    protected void notifyAdImpressed() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdImpressed();
        }
        if (listener != null) {
            listener.onAdImpressed();
        }
    }

    public void clickTrack(Context context) {
        for (TrackBean track : tracks) {
            AdRequestClient.request(track.getCtrackUrl(), null, null);
        }
    }

    public void impTrack(Context context) {
        for (TrackBean track : tracks) {
            AdRequestClient.request(track.getImptrackUrl(), null, null);
        }
    }
}
