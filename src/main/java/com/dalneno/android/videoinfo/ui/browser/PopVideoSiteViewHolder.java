/*
 * Holds the six child views of one popular-site row; PopVideoSiteAdapter fills it in createView
 * and reads it back from the view tag when binding.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopVideoSiteViewHolder {
    public RelativeLayout layout;
    public ImageView icon;
    public TextView name;
    public ImageView hotIcon;
    public TextView sizeText;
    public ImageView addButton;
}
