/*
 * Handles the result of one response item started by NativeAdsLoader.loadNext. It uses the
 * loader's shared flags to decide whether the ads go to the outer listener now, wait in loadedAds,
 * or trigger the next item. Lower indexes have priority: an item delivers directly only when its
 * index is at or below pendingIndex.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.List;
import java.util.Map;

class ItemLoadListener implements CustomEventNativeAdsListener {
   private Context context;
   private int index;
   private boolean nativeType;
   private List tracks;
   private AdResponseBean response;
   private Map params;
   final NativeAdsLoader loader;
   private CustomEventNativeAdsListener listener;

   public ItemLoadListener(NativeAdsLoader loader, Context context, Map params, AdResponseBean response, List tracks, CustomEventNativeAdsListener listener, int index, boolean nativeType) {
      this.loader = loader;
      this.context = context;
      this.listener = listener;
      this.tracks = tracks;
      this.response = response;
      this.params = params;
      this.index = index;
      this.nativeType = nativeType;
   }

   @Override
   public void onNativeAdFailed(NativeErrorCode code) {
      // Counts failures across all items. Once the count reaches the number of items (e.g. the
      // third failure of three), the outer listener gets UNSPECIFIED.
      ++this.loader.failCount;
      if(this.response != null && this.loader.failCount >= this.response.getItems().size() && this.listener != null) {
         this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
      }

      this.loader.cancelTimeout(this.index);
      if(!this.loader.loaded) {
         // Moving pendingIndex past a failed item lets the next index deliver directly when it
         // loads, instead of being parked.
         if(this.index == this.loader.pendingIndex) {
            ++this.loader.pendingIndex;
         }

         // While no item has loaded, the next item starts at once rather than after retryDelay.
         // Once one has loaded, the parked results are flushed instead.
         if(!this.loader.finished) {
            this.loader.loadNext(this.context, this.params, this.response, this.listener);
         } else {
            this.loader.flushPending();
         }
      } else if(this.loader.handler != null) {
         this.loader.handler.removeCallbacksAndMessages(null);
      }

   }

   @Override
   public void onNativeAdsLoaded(List ads) {
      // Any item that loads stops loadNext and LoadNextRunnable from starting more items.
      if(!this.loader.finished) {
         this.loader.finished = !this.loader.finished;
      }

      if(!this.loader.loaded) {
         // Example: pendingIndex is 0 and item 1 loads first; 1 > 0, so its ads are parked below
         // until a timer or flushPending releases them.
         if(this.index <= this.loader.pendingIndex) {
            if(!this.loader.loaded) {
               this.loader.selectedIndex = this.index;
               this.loader.loaded = true;
               // After destroy, the loader is still marked loaded, so no other result goes out,
               // but nothing reaches the listener.
               if(this.loader.destroyed) {
                  this.loader.clearLoadedAds();
                  return;
               }

               // Pads a short list from other sources or trims a long one; e.g. with adCount 3, a
               // list of 5 ads keeps its first 3.
               if(ads != null && ads.size() < this.loader.adCount) {
                  ads = this.loader.fillAds(ads, -1);
               } else if(ads != null && ads.size() > this.loader.adCount) {
                  ads = ads.subList(0, this.loader.adCount);
               }

               if(this.listener != null) {
                  this.listener.onNativeAdsLoaded(this.loader.resolveAdUrls(ads));
               }

               this.loader.clearLoadedAds();
            }

            if(this.loader.handler != null) {
               this.loader.handler.removeCallbacksAndMessages(null);
            }
         } else {
            this.loader.loadedAds.put(this.index, ads);
            if(this.nativeType) {
               // Marks this parked native item so collectAds with excludeSkipped does not build
               // its ads a second time while padding.
               this.loader.skipIndex = this.index;
            }
         }

      }
   }

}
