package com.dalneno.ad.utils;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.nativeads.NativeAd;

public class NativeAdFactory {

    /**
     * An advert of the creative's fields. The timeout (the creatives' ct) is not kept: a native
     * advert opens its click URL at once.
     */
    public static NativeAd create(AdResponseBaseBean bean, int timeout) {
        NativeAd nativeAd = new NativeAd();
        nativeAd.setTitle(bean.getTitle());
        nativeAd.setDesc(bean.getDesc());
        nativeAd.setIcon(bean.getIcon());
        nativeAd.setScreenshots(bean.getScreenshots());
        nativeAd.setAdCallToAction(bean.getAdCallToAction());
        nativeAd.setAdPlatformIcon(bean.getAdPlatformIcon());
        nativeAd.setRating(bean.getRating());
        nativeAd.setClickUrl(bean.getClickUrl());
        nativeAd.setTracks(bean.getTracks());
        nativeAd.setContentType(bean.getContentType());
        nativeAd.setActionName(bean.getActionName());
        nativeAd.setActionType(bean.getActionType());
        nativeAd.setType(bean.getType());
        nativeAd.setDrawType(bean.getDrawType());
        return nativeAd;
    }
}
