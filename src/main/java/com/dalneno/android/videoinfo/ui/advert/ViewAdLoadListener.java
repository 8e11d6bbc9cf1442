/*
 * Load callback for one banner view ad. On success it pushes the provider it was built with onto
 * the presenter's ad stack, then calls loadAd so the stack refills. Failures are ignored.
 */
package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.air.platform.advert.AdvertCallback;
import com.dalneno.air.platform.advert.AdvertProvider;

class ViewAdLoadListener implements AdvertCallback {
    final ViewAdPresenter presenter;
    final AdvertProvider advert;

    ViewAdLoadListener(ViewAdPresenter presenter, AdvertProvider advert) {
        this.presenter = presenter;
        this.advert = advert;
    }

    @Override
    public void onAdvertLoaded(AdvertProvider advertProvider) {
        // Pushes the captured provider rather than the callback argument.
        presenter.adStack.push(advert);
        presenter.loadAd();
    }

    @Override
    public void onAdvertFailed(AdvertProvider advertProvider, Exception e) {

    }
}
