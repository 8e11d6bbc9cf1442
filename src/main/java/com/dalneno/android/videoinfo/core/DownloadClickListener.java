/*
 * Handles the confirm button of the update dialog. For update type 1 it opens the update URL
 * through AppUtils.openStoreLink, and shows a toast if that throws. For any other type it enqueues
 * a system DownloadManager request for the APK and saves the returned download id with
 * UpdatePrefs. DownLoadBroadcastReceiver later matches that id to launch the installer. Either way
 * the dialog is dismissed at the end.
 */
package com.dalneno.android.videoinfo.core;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.ui.dialog.UpdateDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.AppUtils;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;

import java.io.File;
import java.util.Locale;

class DownloadClickListener implements View.OnClickListener {

    final FileStorage fileStorage;

    final ClientUpdateInfo update;

    final UpdateDialog dialog;

    DownloadClickListener(FileStorage fileStorage, ClientUpdateInfo update, UpdateDialog dialog) {
        this.fileStorage = fileStorage;
        this.update = update;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Type 1 sends the user to an external link, so no download id is stored and the receiver
        // never acts for it.
        if (update.getType() == 1) {
            try {
                AppUtils.openStoreLink(fileStorage.application, update.getUrl());
            } catch (Exception e) {
                // 未安装浏览器
                ToastUtil.showShortToast(fileStorage.application, R.string.intent_no_browser);
            }
        } else {
            // 系统下载
            DownloadManager dm = ((DownloadManager) fileStorage.application.getSystemService(Context.DOWNLOAD_SERVICE));
            // 存放路径
            String fileParent = fileStorage.getUpdateDir();
            // 目录
            File updateDir = new File(fileParent);
            // Creates the directory named by getUpdateDir when it does not exist yet.
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            // 文件名称
            String fileName = String.format(Locale.ENGLISH, "%s_%s.apk", fileStorage.application.getString(R.string.app_name), update.getVersion());
            Uri uri = Uri.parse(update.getUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 设置类型
            request.setMimeType("application/vnd.android.package-archive");
            // 设置外部公共目录 (the public Downloads folder: since Android 10 it must be a standard one)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileParent + File.separator + fileName);
            //enqueue会返回当前下载对象的标识，可以通过这个标识查询当前下载状态和取消这个下载任务
            long downloadId = dm.enqueue(request);
            //将下载栈的下载ID存储起来
            UpdatePrefs.setReferenceId(fileStorage.application, downloadId);
        }
        dialog.dismiss();
    }

}
