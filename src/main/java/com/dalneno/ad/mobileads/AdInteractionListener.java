package com.dalneno.ad.mobileads;

/**
 * Hears a click on an advert view (BaseAdView.setAdListener).
 */
public interface AdInteractionListener {
    void onAdClicked();
}
