/*
 * Wraps a banner view. load inflates a DalnenoView from banner_layout, sets its placement id and
 * listener, and starts loading; the banner callbacks then report success, failure or a click to
 * the platform. getData returns the view itself. trackAdvert, AdSource and several callbacks do
 * nothing.
 */
package com.dalneno.air.advert;

import android.view.View;

import com.dalneno.ad.mobileads.CustomEventBannerListener;
import com.dalneno.ad.mobileads.DalnenoErrorCode;
import com.dalneno.ad.mobileads.DalnenoView;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dtubeapp.dtube.R;

public class ViewAdvertProvider extends AdvertProvider implements
        CustomEventBannerListener {

    private DalnenoView dalnenoView;

    @Override
    public void AdSource(String source) {

    }

    @Override
    public void destroy() {
        if (dalnenoView != null) {
            dalnenoView.destroy();
        }
    }

    @Override
    public Object getData() {
        return dalnenoView;
    }

    @Override
    public void load() {
        // Destroying the previous view first releases the old banner before a new one is inflated.
        destroy();
        AdInitHelper.initOnce(context, advertKey);
        // Inflated with no parent, so the view stays detached until a caller adds the view from
        // getData to a layout.
        dalnenoView = (DalnenoView) layoutInflater.inflate(R.layout.banner_layout, null);
        dalnenoView.setAdPid(advertId);
        dalnenoView.setBannerListener(this);
        dalnenoView.loadAd();
    }

    @Override
    public void onBannerClicked() {
        // The reported id is the view's hashCode, so it changes with each load.
        notifyAdvertClick(dalnenoView.hashCode());
    }

    @Override
    public void onBannerCollapsed() {

    }

    @Override
    public void onBannerExpanded() {

    }

    @Override
    public void onBannerFailed(DalnenoErrorCode errorCode) {
        notifyFailed(new Exception(errorCode.toString()));
    }

    @Override
    public void onBannerLoaded(View view) {
        // The view argument is unused; callers get the inflated view from getData.
        notifySuccess();
    }

    @Override
    public void onLeaveApplication() {

    }

    @Override
    public void trackAdvert(long advertId, View view) {

    }
}
