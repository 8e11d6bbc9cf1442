/*
 * Forwards clicks on one native ad to its provider, reporting the ad's hashCode as the advert id,
 * the same id NativeAdvertProvider gives that ad when it lists it; impressions are ignored.
 */
package com.dalneno.air.advert;

import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeEventListener;

class NativeAdClickListener implements NativeEventListener {

	final NativeAdvertProvider provider;
	private NativeAd nativeAd;

	public NativeAdClickListener(NativeAdvertProvider provider, NativeAd nativeAd) {
		this.provider = provider;
		this.nativeAd = nativeAd;
	}

	@Override
	public void onAdClicked() {
		provider.notifyAdvertClick(nativeAd.hashCode());
	}

	@Override
	public void onAdImpressed() {

	}

}
