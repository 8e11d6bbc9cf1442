/*
 * Feeds an AdvertItemList to a ListView-style adapter of full-width banner images. getView reuses
 * or inflates an item view and sizes its image to the screen width. loadBanner then fetches the
 * item's image with Glide and registers the ImageView with the header advert provider for
 * tracking.
 */
package com.dalneno.android.video.sdk.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.advert.AdvertItemList;
import com.dalneno.android.video.sdk.utils.AppDeviceUtils;
import com.dalneno.base.android.mob.util.IconResourceUtil;

public class BannerAdapter extends BaseAdapter {
	private Context context;
	private AdvertItemList catalog;
	private AdvertProvider advertProvider;
	
	public BannerAdapter(Context context, AdvertItemList catalog, PlatformModule platformModule) {
		this.context = context;
		this.catalog = catalog;
		// Looked up once here and shared by every banner this adapter binds.
		this.advertProvider = platformModule.fetchAdvertProvider("advert_provider_id_header",
				"com.dalneno.air.advert.NativeAdvertProvider");
	}

	private void loadBanner(ImageView imageView, AirDownloadInfo item) {
		// The image URL comes from the item's "media_icon" entry, resolved by IconResourceUtil
		// with the two level keys.
		String imagePath = IconResourceUtil.getValue(item.getImages(), "media_icon",
				new String[]{"level1", "level2"});
		Glide.with(context).load(imagePath).into(imageView);

		advertProvider.trackAdvert(item.getId(), imageView);
	}

	public AirDownloadInfo getItemAt(int index) {
		return catalog.getItem(index);
	}

	@Override
	public int getCount() {
		return catalog.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView != null) {
			// A reused view carries its ImageView as its tag, set below when it was first
			// inflated, so the lookup is not repeated.
			imageView = (ImageView) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_head, null);
			imageView = (ImageView) convertView.findViewById(R.id.icon);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.width = AppDeviceUtils.getScreenWidth();
			// Height keeps a 313:600 ratio to width. With a 1080-pixel screen, 1080 * 313 / 600
			// gives 563 after integer division.
			params.height = params.width * 313 / 600;
			convertView.setTag(imageView);
		}

		// This runs for reused views too, so every bind reloads the image and tracks the item
		// again.
		loadBanner(imageView, catalog.getItem(position));
		return convertView;
	}
}
