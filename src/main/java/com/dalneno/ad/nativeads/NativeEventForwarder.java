/*
 * Relays one ad's click and impression events. It first fires the ad's own click or impression
 * tracking with the owner's context, then calls the owner's event listener if one is set.
 */
package com.dalneno.ad.nativeads;

class NativeEventForwarder implements NativeEventListener {
   private final NativeAd nativeAd;
   final NativeAdsLoadListener wrapper;

   NativeEventForwarder(NativeAdsLoadListener wrapper, NativeAd nativeAd) {
      this.wrapper = wrapper;
      this.nativeAd = nativeAd;
   }

   @Override
   public void onAdClicked() {
      this.nativeAd.clickTrack(this.wrapper.callback.owner.mContext);
      if(this.wrapper.callback.owner.mNativeEventListener != null) {
         this.wrapper.callback.owner.mNativeEventListener.onAdClicked();
      }

   }

   @Override
   public void onAdImpressed() {
      this.nativeAd.impTrack(this.wrapper.callback.owner.mContext);
      if(this.wrapper.callback.owner.mNativeEventListener != null) {
         this.wrapper.callback.owner.mNativeEventListener.onAdImpressed();
      }

   }
}
