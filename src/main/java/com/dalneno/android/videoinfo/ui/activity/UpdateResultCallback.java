package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.task.mark.ClientUpdateDownloadTaskMark;

class UpdateResultCallback implements MessageDispatcher {
    final UpdateCheckRunnable runnable;

    UpdateResultCallback(UpdateCheckRunnable checkRunnable) {
        runnable = checkRunnable;
    }

    @Override
    public void receiveResult(ATaskMark mark, ActionException exception, Object result) {
        // Only results for the client-update mark are handled. Other marks skip everything,
        // including the progress and version-label reset below.
        if(mark instanceof ClientUpdateDownloadTaskMark) {
            // Status 0 carries a ClientUpdateInfo result that is offered (update dialog) and
            // recorded before the activity is told. Status 2 means no newer version. Any other status only resets the views.
            switch(mark.getTaskStatus()) {
            case 0:
                ClientUpdateInfo updateInfo = (ClientUpdateInfo)result;
                ((VideoApplication)runnable.activity.getApplication()).getStorage().showUpdateDialog(updateInfo);
                UpdatePrefs.setUpdateNotifyTime(runnable.activity.getApplication(), 100001L);
                runnable.activity.showNewVersion();
                break;
            default:
                break;
            case 2:
                ToastUtil.showShortToast(runnable.activity.getApplication(), runnable.activity.getString(R.string.string_newest_version));
                UpdatePrefs.setUpdateNotifyTime(runnable.activity.getApplication(), 100002L);
                runnable.activity.showCurrentVersion();
            }

            // This runs for every status of an update mark, so the spinner hides and the version
            // label refreshes even when the check fails.
            runnable.activity.progressbar.setVisibility(View.GONE);
            runnable.activity.mCurrentVersion.setText(runnable.activity.getString(R.string.setting_check_update_current_version, VideoApplication.getInstance().getClientConfig().getVersionName()));
        }

    }
}
