/*
 * Forwards a debounced click to SettingActivity.tvFeedback, which opens FeedbackActivity; the
 * DebouncingOnClickListener base filters rapid repeat clicks, and binder is only stored.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingFeedbackClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity target;

    SettingFeedbackClickListener(SettingActivity$$ViewBinder binder, SettingActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.tvFeedback();
    }
}
