/*
 * Base callback for the controller's two provider loads: a failure at either step reports onError.
 * onAdvertLoaded does nothing here, so each subclass supplies its own success handling.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertCallback;
import com.dalneno.air.platform.advert.AdvertProvider;

class AdvertErrorCallback implements AdvertCallback {
    final AdvertController controller;

    AdvertErrorCallback(AdvertController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdvertLoaded(AdvertProvider provider) {

    }

    @Override
    public void onAdvertFailed(AdvertProvider provider, Exception ex) {
        controller.listener.onError();
    }
}
