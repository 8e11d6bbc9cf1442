/*
 * Wraps the outer listener. A delivered ad list is first stored on the callback's owner, and each
 * ad gets a NativeEventForwarder for its click and impression events; failures pass through
 * unchanged.
 */
package com.dalneno.ad.nativeads;

import java.util.Iterator;
import java.util.List;

class NativeAdsLoadListener implements CustomEventNativeAdsListener {
   private final CustomEventNativeAdsListener listener;
   final DalnenoNativeAdsCallback callback;

   NativeAdsLoadListener(DalnenoNativeAdsCallback callback, CustomEventNativeAdsListener listener) {
      this.callback = callback;
      this.listener = listener;
   }

   @Override
   public void onNativeAdFailed(NativeErrorCode code) {
      if(this.listener != null) {
         this.listener.onNativeAdFailed(code);
      }

   }

   @Override
   public void onNativeAdsLoaded(List ads) {
      // The list is stored even when null, replacing any earlier result.
      this.callback.owner.mNativeAds = ads;
      if(this.callback.owner.mNativeAds != null) {
         Iterator iterator = this.callback.owner.mNativeAds.iterator();

         while(iterator.hasNext()) {
            NativeAd ad = (NativeAd)iterator.next();
            if(ad != null) {
               // One forwarder per ad, so each event tracks the ad that raised it.
               ad.setNativeEventListener(new NativeEventForwarder(this, ad));
            }
         }
      }

      if(this.listener != null) {
         this.listener.onNativeAdsLoaded(ads);
      }

   }
}
