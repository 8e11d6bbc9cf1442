/*
 * Runs when an item's loadTimeout deadline expires. If an ad was already delivered, it only
 * cancels the deadline. Otherwise it shows this item's held ad, or scans later indexes: it shows
 * the first held ad it finds, or makes the first later item that still has a deadline the new
 * pendingIndex.
 */
package com.dalneno.ad.nativeads;

class ShowPendingTask implements Runnable {
    final NativeAdSequence owner;
    private final int position;

    ShowPendingTask(NativeAdSequence owner, final int index) {
        this.owner = owner;
        this.position = index;
    }

    @Override
    public void run() {
        if (owner.adLoaded) {
            // first ad loaded
            owner.cancelTimeout(position);
        } else {
            if (owner.pendingAds == null || owner.pendingAds.get(position) == null) {
                // Data ad not loaded, show next one ( other ads are also not ready )
                for (int i = 1; i < owner.itemCount; i++) {
                    int index = position + i;
                    if (owner.pendingAds != null && owner.pendingAds.containsKey(index)
                            && owner.pendingAds.get(index) != null) {
                        // show next ad
                        owner.showPendingAd(index);
                        break;
                    }
                    if (owner.timeoutHandlers != null && owner.timeoutHandlers.containsKey(index)
                            && owner.timeoutHandlers.get(index) != null){
                        owner.pendingIndex = index;
                        break;
                    }
                }
            } else {
                owner.showPendingAd(position);
            }

            owner.cancelTimeout(position);
        }
    }
}
