/*
 * Drives the lifecycle of M3U8 download items. Request, pause, cancel and delete each read the
 * LocalVideoItem from the shared M3u8TaskCache, start the download service with an action intent
 * carrying the item id, persist the new state through M3u8ItemDao and post a message on the
 * application bus. As an observer of that bus, the class receives MediaProgress segment messages,
 * whose getDuration value is the parent item id. It folds them into the parent item's status, size
 * and segment counts using the DownloadRecordCache. The item must still be in taskCache when a
 * message is posted, so notification always comes before removal.
 */
package com.dalneno.android.videoinfo.task;

import android.content.Intent;
import android.os.Message;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.MessageHandler;
import com.dalneno.base.android.mob.model.BusinessType;

import java.util.ArrayList;
import java.util.List;

public class M3u8DownloadManager extends MessageHandler {

	private VideoApplication videoApplication;

	/**
	 * Shared with the application; maps download item ids to LocalVideoItem objects, and every
	 * public action below reads its item from here.
	 */
	private final M3u8TaskCache taskCache;

	private M3u8ItemDao m3u8ItemDao;

	/**
	 * Holds the per-segment MediaProgress records, looked up by parent item id.
	 */
	private DownloadRecordCache recordCache;

	public M3u8DownloadManager() {

		videoApplication = (VideoApplication) AMApplication.getInstance();

		// Registered on the application's message bus before the stores are read;
		// unregisterListener takes it off again.
		videoApplication.registerObserver(this);

		m3u8ItemDao = videoApplication.getM3u8ItemDao();
		recordCache = videoApplication.getDownloadRecordCache();
		taskCache = videoApplication.getM3u8TaskCache();
	}

	/**
	 * Ids not found in taskCache are dropped silently, so callers must send their message before
	 * removeTask.
	 */
	private void sendItemMessage(long downloadItemId, int what) {
		LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
				.getItem(downloadItemId);
		if (downloadItem == null) {
			return;
		}

		Message message = Message.obtain();
		message.what = what;
		message.obj = downloadItem;

		videoApplication.postMessage(message);
	}

	public void unregisterListener() {
		videoApplication.unregisterObserver(this);
	}

	/**
	 * Sends the message first, while the item is still cached. The id must be present in
	 * taskCache, because its info URL is read below.
	 */
	public void cancelDownload(long downloadItemId) {
		this.sendItemMessage(downloadItemId, 4206);

		Intent intent = new Intent(
				"com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_CANCEL");
		intent.putExtra("download_item_id", downloadItemId);
		intent.setPackage(videoApplication.getPackageName());
		videoApplication.startService(intent);

		LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
				.getItem(downloadItemId);
		this.taskCache.removeTask(downloadItemId);
		// The GetM3u8Info mark is looked up with the download URL itself as key, so this
		// reinitialises the one mark shared by every fetch of that URL.
		videoApplication.getTaskMarkFactory().getGetM3u8InfoMark(downloadItem.getDownloadUrl())
				.reinitTaskMark();
		m3u8ItemDao.deleteByInfoUrl(downloadItem.getDownloadUrl());
	}

	/**
	 * Does nothing when the item already has status 4. Otherwise it asks the service to start,
	 * sets the item to status 5, persists that with its size and then posts message 4201. The id
	 * must be in taskCache, since its status is read first.
	 */
	public void requestDownload(long downloadItemId, BusinessType businessType) {

		LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
				.getItem(downloadItemId);
		if (downloadItem.getStatus() != 4) {

			Intent intent = new Intent(
					"com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_REQUEST");
			intent.setPackage(videoApplication.getPackageName());
			intent.putExtra("download_item_id",
					downloadItemId);
			intent.putExtra("download_item_buss_id", businessType);

			videoApplication.startService(intent);

			downloadItem.setStatus(5);

			this.m3u8ItemDao.updateStateAndSize(downloadItem.getDownloadUrl(),
					downloadItem.getStatus(), downloadItem.getSize());

			this.sendItemMessage(downloadItemId,
					4201);
		}
	}

	/**
	 * Only messages 5204 and 5203 are acted on, and the parent id comes from the segment's
	 * getDuration value. An id with no segment records counts as all segments matching, because
	 * allItemsInStatus then returns true.
	 */
	public void handleTaskResult(Message msg) {
		MediaProgress segment = (MediaProgress) msg.obj;

		long downloadItemId = segment.getDuration();

		if (msg.what == 5204) {

			// 判断下载项内的所有下载内容的状态是否都是下载失败的状态
			if (this.allItemsInStatus(6,
					downloadItemId)) {
				this.sendItemMessage(segment.getDuration(),
						4205);

				// 更新该下载项存储状态为下载失败
				LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
						.getItem(downloadItemId);

				downloadItem.setStatus(6);

				// The failure state is persisted together with the item's timestamp, unlike the
				// updateStateAndSize calls elsewhere in this class.
				this.m3u8ItemDao.updateStateSizeAndTime(downloadItem.getDownloadUrl(), downloadItem.getStatus(), downloadItem.getSize(), downloadItem.getTimeStamp());

				videoApplication.getStatsTracker().sendEventWithLabel("M3U8DownloadManager", "Downloaded", "failure");
			}
		} else if (msg.what == 5203) {// 主要是做下载信息的更新（状态，完成百分比）

			LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
					.getItem(downloadItemId);

			if (this.allItemsInStatus(4,
					downloadItemId)) {
				this.sendItemMessage(downloadItemId,
						4203);
				downloadItem.setCreateTime(System.currentTimeMillis());
				// 更新状态
				downloadItem.setStatus(4);
				videoApplication.getStatsTracker().sendEventWithLabel("M3U8DownloadManager", "Downloaded", "success");
			}

			// Example: records with status 4, 4, 2 and sizes 100, 200, 50 give totalSize 300,
			// totalSegments 3 and doneSegments 2; only status-4 records add to the size.
			long totalSize = 0;
			long totalSegments = 0, doneSegments = 0;

			List<MediaProgress> segments = this.recordCache
					.getRecordsByParentId(downloadItemId);

			List<MediaProgress> finishItems = new ArrayList<>();
			for (MediaProgress item : segments) {
				totalSegments++;
				if (item.getStatus() == 4) {
					doneSegments++;
					finishItems.add(item);
					totalSize += item.getSize();
				}
			}

			// Size goes to setFileSize, the count of all segments to setRotation, and the count of
			// status-4 segments to setBitrate.
			downloadItem.setFileSize(totalSize);
			downloadItem.setRotation(Long.valueOf(totalSegments).intValue());
			downloadItem.setBitrate(Long.valueOf(doneSegments).intValue());

			// 更新媒体库下载状态和大小信息
			this.m3u8ItemDao.updateStateAndSize(downloadItem.getDownloadUrl(), downloadItem.getStatus(), downloadItem.getSize());
		}
	}

	/**
	 * Returns false at the first record whose status differs. An id with no records returns true,
	 * so such a parent passes both the status 4 and the status 6 checks.
	 */
	public boolean allItemsInStatus(int status, long downloadItemId) {

		List<MediaProgress> segments = this.recordCache.getRecordsByParentId(downloadItemId);

		for (MediaProgress item : segments) {
			if (item.getStatus() != status) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Posts 4205 while the item is cached, asks the service to pause, then sets status 6 locally
	 * and persists it. The item stays in both taskCache and the DAO.
	 */
	public void pauseDownload(long downloadItemId) {
		this.sendItemMessage(downloadItemId, 4205);

		Intent intent = new Intent(
				"com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_PAUSE");
		intent.putExtra("download_item_id", downloadItemId);
		intent.setPackage(videoApplication.getPackageName());
		videoApplication.startService(intent);

		LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
				.getItem(downloadItemId);
		downloadItem.setStatus(6);

		this.m3u8ItemDao.updateStateAndSize(downloadItem.getDownloadUrl(),
				downloadItem.getStatus(), downloadItem.getSize());
	}

	/**
	 * Follows the same order as cancelDownload, except that it posts 4221 and deletes the DAO row
	 * and resets the mark before the item leaves taskCache.
	 */
	public void deleteDownload(long downloadItemId) {
		this.sendItemMessage(downloadItemId, 4221);

		Intent intent = new Intent(
				"com.dalneno.android.videoinfo.m3u8.ACTION_SERVICE_VIDEO_DOWNLOAD_DELETE");
		intent.putExtra("download_item_id", downloadItemId);
		intent.setPackage(videoApplication.getPackageName());
		videoApplication.startService(intent);

		LocalVideoItem downloadItem = (LocalVideoItem) this.taskCache
				.getItem(downloadItemId);

		this.m3u8ItemDao.deleteByInfoUrl(downloadItem.getDownloadUrl());
		videoApplication.getTaskMarkFactory().getGetM3u8InfoMark(downloadItem.getDownloadUrl())
				.reinitTaskMark();

		this.taskCache.removeTask(downloadItemId);

	}

	@Override
	public void handleMessage(Message msg) {

		// Only MediaProgress payloads are processed; other bus messages are ignored here.
		if (msg.obj instanceof MediaProgress) {
			MediaProgress mediaProgress = (MediaProgress) msg.obj;
			long parentId = mediaProgress.getDuration();
			LocalVideoItem videoItem = (LocalVideoItem) taskCache.getItem(parentId);
			// A segment of an item cancelled or deleted meanwhile no longer resolves in taskCache.
			if (videoItem != null && parentId == videoItem.getId()) {
				this.handleTaskResult(msg);
				msg.arg1 = -494949;
			}
		}
	}
}
