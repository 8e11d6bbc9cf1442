/*
 * Callback that receives the VideoItem a list row asks to download.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import com.dalneno.android.videoinfo.model.VideoItem;

public interface DownloadListener {
    void onDownload(VideoItem item);
}
