/*
 * Posted by NativeAdsLoader.loadNext after retryDelay, this starts the next response item unless
 * one has loaded in the meantime. Items therefore start one after another, staggered, rather than
 * all at once.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

class LoadNextRunnable implements Runnable {
   private final Context context;
   final NativeAdsLoader loader;
   private final AdResponseBean response;
   private final Map params;
   private final CustomEventNativeAdsListener listener;

   LoadNextRunnable(NativeAdsLoader loader, Context context, Map params, AdResponseBean response, CustomEventNativeAdsListener listener) {
      this.loader = loader;
      this.context = context;
      this.params = params;
      this.response = response;
      this.listener = listener;
   }

   @Override
   public void run() {
      // A load that arrived meanwhile sets finished, which makes this run do nothing.
      if(!this.loader.loaded && !this.loader.finished) {
         this.loader.loadNext(this.context, this.params, this.response, this.listener);
      }

   }
}
