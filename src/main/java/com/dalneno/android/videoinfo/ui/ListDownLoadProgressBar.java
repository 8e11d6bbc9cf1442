/*
 * A ProgressBar bound to one download item through its tag, which forwards its visibility and
 * label text to a ValueCallback owner. setTag stores the item and calls reset, which interrupts
 * any polling thread and redraws through updateView. Complete and downloading items show the bar
 * and a label, a downloading item also starts a ProgressPollingThread with a ProgressHandler, and
 * every other status hides both. For a VideoDownloadItem, progress is downloaded size over total
 * size; for a LocalVideoItem it is getBitrate over getRotation.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.util.StorageUtils;

public class ListDownLoadProgressBar extends ProgressBar {

	/**
	 * Must be set before a tag is assigned, because setViewVisibility calls it without a null
	 * check.
	 */
	private ValueCallback viewCallback;

	/**
	 * Only one polling thread is kept at a time; starting a new one interrupts the previous one.
	 */
	private ProgressPollingThread updateThread;
	DownloadItem downloadTask;
	private DownloadItem downloadInfo;
	ProgressHandler refresher;

	public ListDownLoadProgressBar(Context context) {
		super(context);
	}

	public ListDownLoadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void startUpdate() {
		if (updateThread != null) {
			updateThread.interrupt();
		}
		// A new thread is made each time because a Java Thread cannot be restarted; the handler is
		// made once and reused.
		updateThread = new ProgressPollingThread(this);
		if (refresher == null) {
			refresher = new ProgressHandler(this);
		}
		updateThread.start();
	}

	/**
	 * 重置窗体
	 */
	final void reset() {
		if (updateThread != null) {
			updateThread.interrupt();
			updateThread = null;
		}
		updateView();
	}

	// state 6: complete, state 5: downloading
	private void updateView() {
		// A complete item shows its final figures without starting a polling thread.
		if(downloadTask.getStatus() == 6){
			setViewVisibility(View.VISIBLE);
			setIndeterminate(false);
			setProgress(getProgressNumber());
			setText(getProgressNumberText());
			setTextVisibility(View.VISIBLE);
		}else if (downloadTask.getStatus() == 5) {
			setViewVisibility(View.VISIBLE);
			setIndeterminate(false);// 取消ProgressBar动画
			setProgress(getProgressNumber());
			setText(getProgressNumberText());
			setTextVisibility(View.VISIBLE);
			startUpdate();// 开启刷新进度线程
		} else {
			setViewVisibility(View.GONE);
			setTextVisibility(View.GONE);
		}
	}

	/**
	 * 进度
	 */
	final int getProgressNumber() {
		long total =0;
		double done = 0.0;
		if(downloadTask instanceof VideoDownloadItem){
			done = downloadTask.getDownloadedSize();
			total = downloadTask.getSize();
		}else if(downloadTask instanceof LocalVideoItem){
			done = ((LocalVideoItem)downloadTask).getBitrate();
			total = ((LocalVideoItem)downloadTask).getRotation();
		}
		// Scaled to the bar's max: 30 done of 120 with max 100 gives (30 / 120) * 100 = 25. done
		// is a double, so the division does not truncate to zero.
		return (int) ((done / total) * this.getMax());// 基数*进度
	}

	/**
	 * 进度文字
	 */
	final String getProgressNumberText() {
		long done = 0,total =0;
		if(downloadTask instanceof VideoDownloadItem){
			done = (long) downloadTask.getDownloadedSize();
			total = downloadTask.getSize();
		}else if(downloadTask instanceof LocalVideoItem){
			done = ((LocalVideoItem)downloadTask).getBitrate();
			total = ((LocalVideoItem)downloadTask).getRotation();
		}
		// A downloading item with less than one unit done shows the Waiting string instead of
		// "0/total".
		if (downloadTask.getStatus() == 5) {
			if(done<1){
				return getContext().getString(R.string.Waiting);
			}
		}
		// LocalVideoItem shows raw "done/total", DownloadItem shows formatted sizes, and other
		// types show an empty string.
		return downloadTask instanceof LocalVideoItem?(done + "/" + total ):(downloadTask instanceof DownloadItem?(StorageUtils.formatSize(done) + "/" + StorageUtils.formatSize(total)):
			"");
	}

	/**
	 * 已下载大小
	 */
	private double getdSize() {
		return (downloadInfo != null ? downloadInfo.getDownloadedSize() : 0);
	}

	public void setViewVisibility(int index) {
		viewCallback.setBarVisibility(index);
	}

	/**
	 * 设置回调接口
	 */
	public void setViewCallback(ValueCallback cb) {
		viewCallback = cb;
	}

	@Override
	public synchronized void setIndeterminate(boolean indeterminate) {
		// Turning indeterminate mode on first fills the bar to its max.
		if (indeterminate)
			setProgress(getMax());
		super.setIndeterminate(indeterminate);
	}

	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		setProgress(0);
		// Reloads only when an item is already bound, because updateView reads downloadTask.
		if (getTag() != null) {
			reset();
		}
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// The tag must be a DownloadItem; only a VideoDownloadItem also sets downloadInfo.
		downloadTask = (DownloadItem) tag;
		if(downloadTask instanceof VideoDownloadItem){
			downloadInfo = downloadTask;
		}
		reset();
	}

	public void setText(String text) {
		// Text and text visibility are dropped when no callback is set.
		if (viewCallback != null) {
			viewCallback.setProgressText(text);
		}
	}

	public void setTextVisibility(int visibility) {
		if (viewCallback != null) {
			viewCallback.setTextVisibility(visibility);
		}
	}

}
