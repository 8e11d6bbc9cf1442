/*
 * Receives one item's result for a NativeAdSequence, identified by index. A failure is counted,
 * cancels the item's deadline, sends the item's failure tracking and moves the sequence on. A
 * success reaches the caller, waits in pendingAds for an earlier item, or only sends tracking once
 * an ad has been delivered.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.tracking.TrackingReporter;

import java.util.List;
import java.util.Map;

class NativeItemListener implements CustomEventNativeListener {
    final NativeAdSequence owner;
	private int index = 0;
    private Context context;
    private CustomEventNativeListener listener;
    private List tracks;
    private AdResponseBean bean;
    private Map params;

    public NativeItemListener(NativeAdSequence owner, Context context, Map params, AdResponseBean bean, List tracks,
                              CustomEventNativeListener customEventNativeListener, int index) {
        this.owner = owner;
        this.context = context;
        this.listener = customEventNativeListener;
        this.tracks = tracks;
        this.bean = bean;
        this.params = params;
        this.index = index;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
    	owner.failedCount++;
    	// With 3 items, the caller hears UNSPECIFIED on the third failure; bean is the whole
    	// response, so its size is the total number of items.
    	if (bean != null && owner.failedCount >= bean.getItems().size()) {
			if(listener!=null)
        	listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
		}
        owner.cancelTimeout(index);

        if (tracks != null) {
            new TrackingReporter().uploadTracking(context, tracks, "2", "2");
        }

        // Moving pendingIndex past a failed head item lets the next item deliver directly. When
        // paused is set, some item has loaded but may be held, so checkPendingAds may release it.
        if (!owner.adLoaded) {
            if (index == owner.pendingIndex){
                owner.pendingIndex++;
            }

            if(!owner.paused){
                owner.loadNextItem(context, params, bean, listener);
            } else {
                owner.checkPendingAds();
            }

        } else {
			if (owner.timeoutHandler != null) {
				owner.timeoutHandler.removeCallbacksAndMessages(null);
			}
		}
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Set on the first success from any item, which stops loadNextItem from starting more
        // items.
        if (!owner.paused) {
            owner.paused = !owner.paused;
        }

        TrackingReporter track=new TrackingReporter();

        if (owner.adLoaded) {

            if (tracks != null) {
                track.uploadTracking(context, tracks, "3", "1");
            } else if (nativeAd != null) {
                track.uploadTracking(context, nativeAd.getTracks(), "3", "1");
            }

        } else if (index <= owner.pendingIndex) {

            // An item at or before pendingIndex delivers directly, e.g. pendingIndex 1 lets items
            // 0 and 1 deliver while item 2 is held.
            if(!owner.adLoaded) {
                owner.adLoaded = true;
                // After destroy, the ad is not delivered; only tracking for held ads is sent.
                if (owner.destroyed) {
                    owner.reportPendingTracks();
                    return;
                }

                if (listener != null) {
                    listener.onNativeAdLoaded(nativeAd);
                }

                owner.reportPendingTracks();
            }

			if (owner.timeoutHandler != null) {
				owner.timeoutHandler.removeCallbacksAndMessages(null);
			}
		} else {
            // A later item that finished first waits here for showPendingAd.
            owner.pendingAds.put(index, nativeAd);
        }
    }

}
