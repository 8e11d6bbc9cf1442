/*
 * Handles the system download-complete broadcast for the app's own update package. It reads the
 * finished download's id and compares it with the id that DownloadClickListener stored through
 * UpdatePrefs when it enqueued the APK. On a match it queries DownloadManager for that row. Only
 * when the status is successful does it open the package installer on the downloaded file.
 */
package com.dalneno.android.videoinfo.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalneno.android.videoinfo.util.UpdatePrefs;

import java.io.File;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
	/**
	 * 接收系统下载完成广播(android.intent.action.DOWNLOAD_COMPLETE),
	 * 
	 * 若为记录的更新包下载ID, 则打开安装界面
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing extra gives -1. Together with the stored-id comparison below, this makes the
		// receiver ignore every download except the recorded update.
		long downloadApkId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		long prefDownloadApkId = UpdatePrefs.getReferenceId(context);

		// 如果ID不匹配,返回
		if (downloadApkId == -1L || prefDownloadApkId == -1
				|| prefDownloadApkId != downloadApkId) {
			return;
		}

		String intentAction = intent.getAction();

		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intentAction)) {

			// 获取下载列表记录
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadApkId);

			Intent install = new Intent(Intent.ACTION_VIEW);

			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = manager.query(query);
			String uriString = "";
			// Starting from STATUS_FAILED means that an empty cursor, where the id is no longer
			// known to DownloadManager, also returns below without opening the installer.
			int status = DownloadManager.STATUS_FAILED;
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				// 下载保存路径
				uriString = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			}
			cursor.close();
			// 下载未成功(如断网)时不打开安装界面
			if (status != DownloadManager.STATUS_SUCCESSFUL) {
				return;
			}

			Uri uri;
			// When no local filename is reported, the Uri comes from DownloadManager for the same
			// id instead of a file path.
			if (!"".equals(uriString)) {
				uri = Uri.fromFile(new File(uriString));
			} else {
				uri = manager.getUriForDownloadedFile(downloadApkId);
			}

			String type = "application/vnd.android.package-archive";
			// 设置intent的data和Type属性。
			install.setDataAndType(uri, type);
			// NEW_TASK is required because a receiver's context is not an Activity, and starting
			// an activity from it without this flag fails.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}

}
