/*
 * An ImageButton whose frame animation runs while any download is in progress and otherwise rests
 * on a fixed frame. refreshAnimationState adds up the status-5 items in the application's download
 * store and its m3u8 task cache, so the owner must call it again whenever that count may have
 * changed.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.manager.MetaCache;

public class DownloadImageButton extends ImageButton {
	private AnimationDrawable adDownload;

	public DownloadImageButton(Context context) {
		super(context);
		initView();
	}

	public DownloadImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setImageResource(R.drawable.animation_down_load);
		// The cast requires the image resource to be an animation drawable; stop() keeps it still
		// until refreshAnimationState runs.
		adDownload = (AnimationDrawable) this.getDrawable();
		adDownload.stop();
	}

	public void refreshAnimationState() {
		VideoApplication application = (VideoApplication)VideoApplication.getInstance();
		MetaCache downloadStore = application.getDownloadStore();
		M3u8TaskCache m3u8TaskCache = application.getM3u8TaskCache();
		// Stopped first so that start() begins from a known state and a finished download leaves
		// no animation running.
		adDownload.stop();
		// 5: downloading state
		int count = downloadStore.getCountByStatus(5);
		count+=  m3u8TaskCache.getTasksByStatus(5).size();
		if(count>0){
			adDownload.start();
		}else{
			// With nothing downloading, frame index 1 is shown as a still image.
			adDownload.selectDrawable(1);
		}
	}
}
