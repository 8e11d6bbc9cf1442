/*
 * Sits between an SDK adapter and the item's listener. On a successful load it sets the SDK item's
 * tracking list on each ad, then forwards the list; failures pass straight through.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseSdkBean;

import java.util.List;

class TracksAttachListener implements CustomEventNativeAdsListener {
   private final CustomEventNativeAdsListener listener;
   final NativeAdsLoader loader;
   private final AdResponseSdkBean sdkBean;

   TracksAttachListener(NativeAdsLoader loader, CustomEventNativeAdsListener listener, AdResponseSdkBean sdkBean) {
      this.loader = loader;
      this.listener = listener;
      this.sdkBean = sdkBean;
   }

   @Override
   public void onNativeAdFailed(NativeErrorCode code) {
      if(this.listener != null) {
         this.listener.onNativeAdFailed(code);
      }

   }

   @Override
   public void onNativeAdsLoaded(List ads) {
      List tracks = this.sdkBean.getTracks();
      // An empty track list or ad list leaves the ads as the adapter built them.
      if(tracks != null && tracks.size() > 0 && ads != null && ads.size() > 0) {
         for(int index = 0; index < ads.size(); ++index) {
            NativeAd ad = (NativeAd)ads.get(index);
            if(ad != null) {
               // Every ad receives the same list object; resolveAdUrls later gives each delivered
               // ad its own copies.
               ad.setTracks(tracks);
            }
         }
      }

      if(this.listener != null) {
         this.listener.onNativeAdsLoaded(ads);
      }

   }
}
