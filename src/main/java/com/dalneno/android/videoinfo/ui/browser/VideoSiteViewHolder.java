/*
 * Holds the three child views of one video-site row, set in VideoSiteAdapter2.createView and read
 * back in bindView.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoSiteViewHolder {
    public RelativeLayout layout;
    public ImageView icon;
    public TextView name;
}
