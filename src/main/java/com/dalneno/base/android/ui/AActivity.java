package com.dalneno.base.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.AppObserver;
import com.dalneno.base.android.ui.fragments.MBaseFragment;

/**
 * The base of the application's screens. From creation to destruction it receives the
 * application's messages (handleMessage); its views send theirs to handleViewMessage. The screen
 * last resumed is the application's current activity.
 */
public abstract class AActivity extends AppCompatActivity implements AppObserver {
    protected AMApplication application;

    /**
     * The application, as a Context.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = AMApplication.getInstance();
        context = application;
        application.registerObserver(this);
        onInitExtra();
        onSetup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setCurrentActivity(this);
        onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onActivityPause();
    }

    @Override
    protected void onDestroy() {
        application.unregisterObserver(this);
        if (application.getCurrentActivity() == this) {
            application.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * Reads what the starting intent carries; runs in onCreate before onSetup.
     */
    protected void onInitExtra() {
    }

    protected void onSetup() {
    }

    protected void onActivityResume() {
    }

    protected void onActivityPause() {
    }

    /**
     * A message of the application's bus.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * A message sent up by one of this screen's views: the screen and each of its fragments
     * handle it.
     */
    public void handleViewMessage(Message msg) {
        handleMessage(msg);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MBaseFragment && fragment.isAdded()) {
                ((MBaseFragment) fragment).handleMessage(msg);
            }
        }
    }

    /**
     * Leaves the screen on the way out of the application.
     */
    protected void prepareExit() {
        finish();
    }
}
