package com.dalneno.ad.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shows an interstitial's view full screen.
 */
public class DalnenoActivity extends Activity {
    private static View interstitialView;

    public static void show(Context context, View view) {
        interstitialView = view;
        context.startActivity(new Intent(context, DalnenoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(interstitialView);
    }
}
