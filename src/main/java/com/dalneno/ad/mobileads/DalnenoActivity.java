/*
 * The view to show sits in a static field between show and the activity's creation, since an
 * Intent cannot carry a View. onCreate lays that view out full size with a close button, whose
 * click goes to an ActivityCloseListener for this activity.
 */
package com.dalneno.ad.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalneno.android.jumpsdk.web.CloseListener;

/**
 * Shows an interstitial's view full screen, with a close button at its top right.
 */
public class DalnenoActivity extends Activity {
    /**
     * Set by show and read by onCreate; only one view is held, so a second show before creation
     * replaces the first.
     */
    private static View interstitialView;

    public static void show(Context context, View view) {
        interstitialView = view;
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
        // start this activity.
        context.startActivity(new Intent(context, DalnenoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(interstitialView);
        final CloseListener closeListener = new ActivityCloseListener(this);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeListener.onClose();
            }
        });
        // Added after the interstitial view, so the button is drawn above it.
        layout.addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(layout);
    }
}
