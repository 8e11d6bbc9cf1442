/*
 * Lazily created single loader that shows site icons through Glide. The public loadImage looks up
 * a SiteIcon in SiteIconInfo by id against a string array resource. It then loads the icon URL
 * with the loading image as a placeholder, or loads the error image when no icon is found.
 */
package com.dalneno.base.android.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalneno.base.android.mob.site.SiteIcon;
import com.dalneno.base.android.mob.site.SiteIconInfo;

/**
 * 图片加载类
 */
public class ImageLoader {

	private static ImageLoader instance;

	private ImageLoader() {

	}

	private RequestManager getRequestManager(Context ct) {
		// Glide.with ties the request to the lifecycle of the given context.
		return Glide.with(ct);
	}

	public static ImageLoader getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 加载站点图标，没有图标时显示默认图片
	 * 
	 * @param ct
	 * @param imgView
	 * @param siteIcon
	 * @param errorPicResId
	 *            没有图标时显示的图片
	 * @param loadingPicResId
	 */
	private void loadImage(Context ct, ImageView imgView, SiteIcon siteIcon, int errorPicResId, int loadingPicResId) {

		RequestManager requestManager = getRequestManager(ct);

		if (siteIcon != null) {
			requestManager.load(siteIcon.getIconUrl()).placeholder(loadingPicResId).into(imgView);
		} else {
			requestManager.load(errorPicResId).into(imgView);
		}
	}

	public void loadImage(Context ct, ImageView imgView, SiteIconInfo info, String siteIconId, int siteIconArrayId, int errorPicResId, int loadingPicResId) {
		SiteIcon siteIcon = info.findSiteIcon(siteIconId, ct.getResources().getStringArray(siteIconArrayId));
		loadImage(ct, imgView, siteIcon, errorPicResId, loadingPicResId);
	}

}
