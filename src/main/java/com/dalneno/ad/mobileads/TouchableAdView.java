package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A web view whose every touch it tracks (AdTouchListener): lifting the finger counts as a click on
 * the advert, and it does not scroll.
 */
class TouchableAdView extends WebView {
    private final View.OnClickListener clickListener;

    TouchableAdView(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        setOnTouchListener(new AdTouchListener(this, false));
    }

    void trackTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickListener.onClick(this);
        }
    }
}
