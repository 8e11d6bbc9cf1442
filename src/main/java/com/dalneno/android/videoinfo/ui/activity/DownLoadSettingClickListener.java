/*
 * Forwards a debounced click to DownLoadActivity.ibSetting; the Butter Knife
 * DebouncingOnClickListener base filters rapid repeat clicks, and binder is only stored.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownLoadSettingClickListener extends DebouncingOnClickListener {
    final DownLoadActivity$$ViewBinder binder;
    final DownLoadActivity target;

    DownLoadSettingClickListener(DownLoadActivity$$ViewBinder binder, DownLoadActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.ibSetting();
    }
}
