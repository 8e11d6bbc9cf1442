/*
 * Starts a client update check. It takes the update-download task mark from the application's mark
 * factory and passes it to the task scheduler, with an UpdateResultCallback that reports the
 * outcome back to this activity.
 */
package com.dalneno.android.videoinfo.ui.activity;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.base.android.mob.task.mark.ClientUpdateDownloadTaskMark;

class UpdateCheckRunnable implements Runnable {
    final SettingActivity activity;

    UpdateCheckRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        ClientUpdateDownloadTaskMark mark = ((VideoApplication)activity.getApplication()).getTaskMarkFactory().getClientUpdateDownloadTaskMark();
        ((VideoApplication)activity.getApplication()).getTaskScheduler().runClientUpdateTask(new UpdateResultCallback(this), mark);
    }
}
