package com.dalneno.ad.mobileads;

import android.os.Handler;
import android.os.Message;

/**
 * Drives ad rotation for a DalnenoView on this handler's looper.
 */
class ViewMessageHandler extends Handler {
    final DalnenoView view;
    
    ViewMessageHandler(DalnenoView dalnenoView) {
        view = dalnenoView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch ( msg.what ) {
        // message 1 triggers the next rotation
        case 1:
           // The flag is checked on delivery, so turning auto refresh off drops a message that is
           // already queued. Rotation passes "1" here, while the first layout load passes "0".
           if (view.autoRefreshEnabled) {
                view.loadAd("1");
            }
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
