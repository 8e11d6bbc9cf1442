/*
 * A background task whose only work is in onResult: it opens GoogleSkipActivity and puts the URL
 * in the "URL" extra, which that activity reads back. runInBackground does nothing and returns
 * null.
 */
package com.dalneno.android.jumpsdk.action;

import android.content.Context;
import android.content.Intent;

import com.dalneno.android.jumpsdk.ui.activity.GoogleSkipActivity;
import com.dalneno.base.android.mob.BackgroundTask;

final class GoogleSkipTask extends BackgroundTask {

    final Context context;
    final String url;

    GoogleSkipTask(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        return null;
    }

    @Override
    protected void onResult(Object o) {

        Intent skipIntent = new Intent(context, GoogleSkipActivity.class);
        // NEW_TASK lets the stored context, which need not be an Activity, start the screen.
        skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        skipIntent.putExtra("URL", url);
        context.startActivity(skipIntent);

    }
}
