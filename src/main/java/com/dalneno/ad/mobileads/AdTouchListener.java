/*
 * Passes every touch event to the TouchableAdView's trackTouch, then returns true for ACTION_MOVE
 * only when consumeTouch is false, which consumes that move; all other events return false.
 */
package com.dalneno.ad.mobileads;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener
         implements View.OnTouchListener {
    private final boolean consumeTouch;
    final TouchableAdView touchView;
    
    AdTouchListener(TouchableAdView touchableAdView,
                            boolean consumeTouch) {
        touchView = touchableAdView;
        this.consumeTouch = consumeTouch;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchView.trackTouch(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE && !consumeTouch) {
            return true;
        }
        return false;
    }
}
