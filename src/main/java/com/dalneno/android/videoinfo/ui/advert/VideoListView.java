/*
 * Callback that receives the videos found for a page or query.
 */
package com.dalneno.android.videoinfo.ui.advert;

import java.util.ArrayList;

import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.base.android.ui.controller.ViewCallback;

public interface VideoListView extends ViewCallback{

	public void showVideos(ArrayList<VideoItem> videos);
}
