/*
 * Start-up screen that shows the user agreement on first start and otherwise moves on to the site
 * list. onCreateView inflates the layout and runs setup, which reads the first-start flag, binds
 * views and click listeners, and starts a SettingsLoadTask. The task either shows the agreement
 * or, after a minimum delay, calls onAgreementAccepted. Tapping start use calls
 * onAgreementAccepted too. It clears the flag and opens the site list unless the activity is
 * finishing.
 */
package com.dalneno.android.videoinfo.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;

public class LoadingFragment extends BackHandleFragment {

    private View rootView;
    private LinearLayout agreementLayout;
    private TextView startUseText;
    private TextView userAgreementText;

    boolean firstStart;
    private StartInfoPrefs settings;
    private final long delayMillis = 1000;
    private AdvertProvider advert;
    private ViewGroup advertLayout;

    /**
     * Order matters: firstStart must be loaded before the task reads it, and views bound before
     * listeners and the underline are applied.
     */
    private void setup() {
        loadSettings();
        bindViews();
        bindListeners();
        startAgreementTask();
    }

    private void loadSettings() {
        settings = ((VideoApplication) application).getStartInfoPrefs();
        // firstStart holds the first-start flag: true means the agreement still has to be shown.
        firstStart = settings.isFirstStart();
    }

    private void bindViews() {
        agreementLayout = (LinearLayout) rootView.findViewById(R.id.ll_agreement);
        startUseText = (TextView) rootView.findViewById(R.id.tv_start_use);
        userAgreementText = (TextView) rootView.findViewById(R.id.tv_user_agreement);
        advertLayout = (ViewGroup) rootView.findViewById(R.id.advert_layout);
    }

    private void bindListeners() {
        startUseText.setOnClickListener(new StartUseClickListener(this));
        userAgreementText.setOnClickListener(new AgreementClickListener(this));
    }

    private void startAgreementTask() {
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        new SettingsLoadTask(this).start();
    }

    final void showAgreement() {
        agreementLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reached both from the start-use tap and from the task result. The flag is written only while
     * it is still set.
     */
    final void onAgreementAccepted() {
        if (firstStart) {
            settings.setFirstStart(false);
        }
        // Stops a late task result or tap from navigating out of an activity that is already
        // closing.
        if (!activity.isFinishing()) {
            PageNavigator.openSiteList(activity);
        }
    }

    /**
     * Called from SettingsLoadTask after its start time is read, so any work added here counts
     * toward the one-second minimum.
     */
    final void onTaskStart() {
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        setup();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs only when an advert has been assigned.
        if (advert != null) {
            advert.destroy();
        }
    }
}
