/*
 * Ends the held DalnenoActivity by calling finish when the CloseListener's onClose fires, so a
 * close from the web layer closes the ad screen.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.android.jumpsdk.web.CloseListener;

class ActivityCloseListener
         implements CloseListener {
    final DalnenoActivity activity;
    
    ActivityCloseListener(DalnenoActivity baseInterstitialActivity) {
        activity = baseInterstitialActivity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
}
