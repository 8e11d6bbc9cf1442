/*
 * Wraps a com.facebook.ads.NativeAd for the multi-ad path. The constructor copies the SDK ad's
 * fields into this NativeAd at once, then registers this object as the SDK listener. Of the SDK
 * callbacks, only clicks take effect, through notifyAdClicked; load, error and impression
 * callbacks just print a line. prepare, clear and destroy act on the SDK ad before calling the
 * base class.
 */
package com.dalneno.ad.nativeads;

import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAdsAd extends NativeAd implements AdListener, ImpressionListener {
    private final com.facebook.ads.NativeAd facebookAd;
    private final CustomEventNativeAdsListener listener;

    FacebookNativeAdsAd(final com.facebook.ads.NativeAd facebookAd,
                   final CustomEventNativeAdsListener listener) {
        this.facebookAd = facebookAd;
        this.listener = listener;
        // Fields are read once, here in the constructor; nothing in this class starts a load or
        // reads them again later.
        bindAdData(facebookAd);
        
       
        this.facebookAd.setAdListener(this);
        this.facebookAd.setImpressionListener(this);
    }

    private void bindAdData(com.facebook.ads.NativeAd facebookAd){

        setTitle(facebookAd.getAdTitle());
        setDesc(facebookAd.getAdBody());

        // An icon or cover image with an empty URL is skipped, and with no usable cover image the
        // screenshot list is left unset rather than set empty.
        if(facebookAd.getAdIcon() != null && !TextUtils.isEmpty(facebookAd.getAdIcon().getUrl())){
            IconBean icon = new IconBean();
            icon.setSrc(facebookAd.getAdIcon().getUrl());
            icon.setWidth("" + facebookAd.getAdIcon().getWidth());
            icon.setHeight("" + facebookAd.getAdIcon().getHeight());
            setIcon(icon);
        }

        if(facebookAd.getAdCoverImage() != null && !TextUtils.isEmpty(facebookAd.getAdCoverImage().getUrl())) {
            List<ScreenshotBean> screenshots = new ArrayList<ScreenshotBean>();
            ScreenshotBean screenshotBean = new ScreenshotBean();
            screenshotBean.setSrc(facebookAd.getAdCoverImage().getUrl());
            screenshotBean.setWidth("" + facebookAd.getAdCoverImage().getWidth());
            screenshotBean.setHeight("" + facebookAd.getAdCoverImage().getHeight());
            screenshots.add(screenshotBean);
            setScreenshots(screenshots);
        }

        if(facebookAd.getAdStarRating() != null && facebookAd.getAdStarRating().getValue() > 0){
            // The cast truncates, e.g. 3.9 becomes 3.
            setRating((int)facebookAd.getAdStarRating().getValue());
        }

        setAdCallToAction(facebookAd.getAdCallToAction());
        setAdPlatformIcon(facebookAd.getAdChoicesIcon().getUrl());
        setSourceType(2);
    }

    @Override
    public void clear(View view) {
        // The view is unregistered from the SDK ad before the base clear runs, just as prepare
        // registers it before the base prepare.
        facebookAd.unregisterView();
        super.clear(view);
    }

    @Override
    public void destroy() {
    	facebookAd.destroy();
        super.destroy();
    }

    @Override
    public void prepare(final View view) {
    	facebookAd.registerViewForInteraction(view);
        super.prepare(view);
    }

    @Override
    public void onAdClicked(Ad ad) {
        System.out.println("===========onAdClicked()");
        notifyAdClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        System.out.println("===========onAdLoaded()");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        System.out.println("===========onError()");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        System.out.println("===========onLoggingImpression()");
    }
}
