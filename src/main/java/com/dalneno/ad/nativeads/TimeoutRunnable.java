/*
 * Runs when an item's timeout elapses and, unless ads were already delivered, hands over that
 * item's parked ads or passes the turn to a later item. In both cases it then drops the item's
 * timer.
 */
package com.dalneno.ad.nativeads;

class TimeoutRunnable implements Runnable {
   final NativeAdsLoader loader;
   private final int position;

   TimeoutRunnable(NativeAdsLoader loader, int position) {
      this.loader = loader;
      this.position = position;
   }

   @Override
   public void run() {
      if(this.loader.loaded) {
         this.loader.cancelTimeout(this.position);
      } else {
         if(this.loader.loadedAds != null && this.loader.loadedAds.get(this.position) != null) {
            // The timed-out item had loaded but was parked behind an earlier one; its ads go out
            // now.
            this.loader.deliverLoaded(this.position);
         } else {
            // Deliver the next item that has loaded, or wait for the next one still pending
            for(int offset = 1; offset < this.loader.itemCount; ++offset) {
               int nextIndex = this.position + offset;
               if(this.loader.loadedAds != null && this.loader.loadedAds.containsKey(nextIndex) && this.loader.loadedAds.get(nextIndex) != null) {
                  this.loader.deliverLoaded(nextIndex);
                  break;
               }

               if(this.loader.timeoutHandlers != null && this.loader.timeoutHandlers.containsKey(nextIndex) && this.loader.timeoutHandlers.get(nextIndex) != null) {
                  // Example: item 0 times out while item 1 is still loading, so pendingIndex
                  // becomes 1 and item 1 delivers directly when it loads.
                  this.loader.pendingIndex = nextIndex;
                  break;
               }
            }

         }

         this.loader.cancelTimeout(this.position);
      }
   }

}
