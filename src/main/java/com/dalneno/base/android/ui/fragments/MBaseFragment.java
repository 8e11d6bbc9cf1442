package com.dalneno.base.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.AppObserver;
import com.dalneno.base.android.ui.AActivity;

/**
 * The base of the application's fragments. From creation to destruction it receives the
 * application's messages, and those its activity's views send up (handleMessage).
 */
public abstract class MBaseFragment extends Fragment implements AppObserver {
    public AMApplication application;

    /**
     * The hosting activity.
     */
    public AActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        application = AMApplication.getInstance();
        this.activity = (AActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        application.unregisterObserver(this);
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Posts the message on the application's bus.
     */
    protected void sendMessage(Message msg) {
        application.postMessage(msg);
    }
}
