/*
 * Builds the app's storage paths on top of BaseFileStorage and shows the update prompt.
 * getCacheDir takes the primary storage root, or the internal root when that is null, appends the
 * app's download directory and creates it on first use. getTaskDir and getTaskFile nest per-task
 * paths under that directory. showUpdateDialog connects DownloadClickListener and
 * DismissClickListener to an UpdateDialog, and getUpdateDir names the folder that
 * DownloadClickListener downloads into.
 */
package com.dalneno.android.videoinfo.core;

import android.text.Html;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.dialog.UpdateDialog;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseFileStorage;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.util.StorageUtils;

import java.io.File;
import java.util.regex.Pattern;

public class FileStorage extends BaseFileStorage {

    /**
     * Captures the text after "source=" up to the next "&"; for example "a?source=web&x=1" yields
     * "web". A value at the very end with no following "&" is not matched.
     */
    private static final Pattern SOURCE_PATTERN = Pattern.compile("(?<=source=).+?(?=&)");

    /**
     * Same form for "id=": "id=42&k=1" yields "42".
     */
    private static final Pattern ID_PATTERN = Pattern.compile("(?<=id=).+?(?=&)");

    private VideoApplication app;

    public FileStorage(AMApplication application) {
        super(application);
        app = (VideoApplication) application;
    }

    /**
     * 获得默认可用的cache目录
     *
     * @return
     */
    public String getCacheDir() {
        // Stays null, and is returned as null, when neither the primary nor the internal root is
        // available.
        String fileParent = null;
        //有直接sdcard目录则放这个文件
        fileParent = StorageUtils.getPrimaryRoot();
        if (fileParent != null) {
            fileParent += File.separator + app.getDownloadDir();
        } else {
            //获取内置目录
            fileParent = StorageUtils.getInternalRoot();
            if (fileParent != null) {
                fileParent += File.separator + app.getDownloadDir();
            }
        }
        if (fileParent != null) {
            File file = new File(fileParent);
            if (!file.exists()) {
                file.mkdirs();
                // Only a newly created directory that StorageUtils.checkDir accepts is bound to
                // the app root path under internal storage. An existing directory skips the
                // binding.
                if (StorageUtils.checkDir(fileParent)) {
                    StorageUtils.bindDir(fileParent, StorageUtils.getInternalRoot() + File.separator + application.getRootPath());
                }
            }
        }
        return fileParent;
    }

    /**
     * 获取缓存目录
     *
     * @param taskId 任务 id
     * @return
     */
    public String getTaskDir(long taskId) {
        String parentPath = getCacheDir();
        // For example, cache "/x/dl" and task 7 give "/x/dl/7". A null cache directory is passed
        // through as null.
        return parentPath != null ? parentPath + File.separator + taskId : parentPath;
    }

    /**
     * 获取缓存文件名
     *
     * @param taskId 任务 id
     * @param tag         文件名标识
     * @return
     */
    public String getTaskFile(long taskId, String tag) {
        String fileName = null;
        String fileParent = getCacheDir() + File.separator + taskId;
        File file = new File(fileParent);
        // Returns null only when the task directory neither exists nor can be created. For
        // example, task 7 with tag "a.ts" gives ".../7/a.ts".
        if (file.exists() || file.mkdirs()) {
            fileName = fileParent + File.separator + tag;
        }
        return fileName;
    }


    /**
     * 弹出下载更新对话框
     *
     * @param update
     */
    public void showUpdateDialog(ClientUpdateInfo update) {
        int code = getVersionCode();
        // Shows the dialog when the installed code is at most the update's minimum code. Installed
        // 5 against minimum 5 shows it; installed 6 does not.
        if (code <= update.getMinVersionCode()) {
            StringBuffer content = new StringBuffer();
            // Html.fromHtml turns the HTML into styled text, and the toString below keeps only its
            // plain characters.
            content.append(Html.fromHtml(update.getContent()));
            UpdateDialog dialog = new UpdateDialog(application.getCurrentActivity());
            dialog.setContent(content.toString());
            dialog.setSureListener(new DownloadClickListener(this, update, dialog));
            dialog.setDismissListener(new DismissClickListener(dialog));
            dialog.show();
        }
    }

    /**
     * 获得安装目录
     *
     * @return
     */
    public String[] getInstallDirs() {
        // Slot 0 holds the sdcard path and slot 1 the internal path; a slot stays null when its
        // root is unavailable.
        String[] root = new String[2];
        // 先放SD卡目录
        String fileParent = StorageUtils.getSdcardRoot();
        if (fileParent != null) {
            root[0] = fileParent + File.separator + app.getDownloadDir();
        }
        // 在放系统目录
        fileParent = StorageUtils.getInternalRoot();
        if (fileParent != null) {
            root[1] = fileParent + File.separator + app.getDownloadDir();
        }
        return root;
    }

    public String getUpdateDir() {
        // DownloadClickListener uses this value as a relative path inside the public Downloads
        // folder.
        return application.getRootPath() + "/client_update";
    }

}
