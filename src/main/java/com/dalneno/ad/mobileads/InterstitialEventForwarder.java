/*
 * Relays each CustomEventInterstitialListener event from an InterstitialRequest to the
 * interstitialListener of the DalnenoInterstitial behind the parent callback. The listener is
 * looked up through parent.owner at each call, so a listener set or cleared after the request
 * still decides who hears the event, and a null listener drops it. A load event also shows the
 * view in a DalnenoActivity, and a failure event logs its code first.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.base.android.mob.LogUtil;

class InterstitialEventForwarder
         implements CustomEventInterstitialListener {
    final DalnenoInterstitialCallback parent;
    
    InterstitialEventForwarder(DalnenoInterstitialCallback dalnenoInterstitialCallback) {
        parent = dalnenoInterstitialCallback;
    }

    @Override
    public void AdSource(String source) {
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.AdSource(source);
        }
    }

    @Override
    public void onInterstitialClicked() {
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialDismissed() {
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onInterstitialDismissed();
        }
    }

    @Override
    public void onInterstitialFailed(DalnenoErrorCode errorCode) {
        // A null code is not logged but is still passed on to the listener.
        if (errorCode != null) {
            LogUtil.log("DalnenoInterstitial", errorCode.toString());
        }
        
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onInterstitialFailed(errorCode);
        }
    }

    @Override
    public void onInterstitialLoaded(View view) {
        // The view is shown in DalnenoActivity before the listener hears that it loaded. A null
        // view or context skips showing the view, but the listener is still notified.
        if (parent.owner.mContext != null && view != null) {
            DalnenoActivity.show(parent.owner.mContext, view);
        }
        
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onInterstitialLoaded(view);
        }
    }

    @Override
    public void onInterstitialShown() {
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onInterstitialShown();
        }
    }

    @Override
    public void onLeaveApplication() {
        if (parent.owner.interstitialListener != null) {
            parent.owner.interstitialListener.onLeaveApplication();
        }
    }
}
