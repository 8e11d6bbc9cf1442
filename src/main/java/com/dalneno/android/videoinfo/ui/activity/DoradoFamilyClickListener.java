/*
 * Debounced click handler on the settings screen. Each accepted tap calls the held
 * SettingActivity's startDoradoFamilyActivity, and the view binder passed in is simply kept.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DoradoFamilyClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    DoradoFamilyClickListener(SettingActivity$$ViewBinder viewBinder, SettingActivity settingActivity) {
        binder = viewBinder;
        activity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        activity.startDoradoFamilyActivity();
    }
}
