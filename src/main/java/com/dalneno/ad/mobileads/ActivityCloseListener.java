package com.dalneno.ad.mobileads;

import com.dalneno.ad.common.OnCloseListener;

/**
 * Finishes the interstitial activity whenever onClose is called.
 */
class ActivityCloseListener
         implements OnCloseListener {
    final BaseInterstitialActivity activity;
    
    ActivityCloseListener(BaseInterstitialActivity baseInterstitialActivity) {
        activity = baseInterstitialActivity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
}
