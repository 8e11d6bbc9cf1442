/*
 * Handles FeedbackActivity's submit results: what 0 shows the success toast and finishes the
 * activity, what 1 shows the error toast and leaves it open, and other codes do nothing. The
 * implicit no-argument Handler constructor binds it to the creating thread's Looper, so messages
 * run there.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dtubeapp.dtube.R;

class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.feedback_submit_succ), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.feedback_submit_error), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
