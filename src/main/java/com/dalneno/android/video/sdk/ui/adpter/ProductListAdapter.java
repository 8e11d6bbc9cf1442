/*
 * Binds each AirDownloadInfo in an AdvertItemList to a product row in a RecyclerView.
 * onCreateViewHolder delegates to onCreateItemView, which inflates the row layout into a
 * ProductListViewHolder that looks up its text and icon views once. onBindViewHolder goes through
 * bindItem to the holder's bindAdvert. bindAdvert fills the views, loads the icon with Glide and
 * registers the download view with the family advert provider.
 */
package com.dalneno.android.video.sdk.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.advert.AdvertItemList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {
	private AdvertItemList items;
	/**
	 * Package-visible and read by the inner holder class. The provider is looked up once per
	 * adapter by the family provider id.
	 */
	AdvertProvider advertProvider;

	public ProductListAdapter(AdvertItemList advertItems,
			PlatformModule platformModule) {
		this.items = advertItems;
		this.advertProvider = platformModule.fetchAdvertProvider(
				"advert_provider_id_family",
				"com.dalneno.air.advert.NativeAdvertProvider");
	}

	/**
	 * Only one view type is produced, so the viewType argument is ignored.
	 */
	public ProductListViewHolder onCreateItemView(
			ViewGroup viewGroup, int viewType) {
		// Inflated with a null parent, so the row gets no layout params from the RecyclerView at
		// inflation time.
		View view = View.inflate(viewGroup.getContext(),
				R.layout.item_product_recommend, null);
		return new ProductListViewHolder(view);
	}

	public void bindItem(ProductListViewHolder holder, int index) {
		holder.bindAdvert(items.getItem(index));
	}

	@Override
	public int getItemCount() {
		return items.getCount();
	}

	@Override
	public void onBindViewHolder(
			ProductListViewHolder holder, int position) {
		bindItem(holder, position);

	}

	@Override
	public ProductListViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		return onCreateItemView(viewGroup, viewType);
	}

	public class ProductListViewHolder extends RecyclerView.ViewHolder {
		private Context context;
		private TextView titleView;
		private TextView descriptionView;
		private TextView sizeView;
		private TextView downloadView;
		private ImageView iconView;

		public ProductListViewHolder(View itemView) {
			super(itemView);
			context = itemView.getContext();
			// Views are resolved once per holder and reused on every later bind.
			bindViews();
		}

		private void bindViews() {
			titleView = (TextView) itemView.findViewById(R.id.title);
			descriptionView = (TextView) itemView.findViewById(R.id.description);
			sizeView = (TextView) itemView.findViewById(R.id.size);
			downloadView = (TextView) itemView.findViewById(R.id.download);
			iconView = (ImageView) itemView.findViewById(R.id.icon);
		}

		public void bindAdvert(AirDownloadInfo item) {
			titleView.setText(item.getUrl());
			descriptionView.setText(item.getName());
			sizeView.setText(item.getLocalPath());
			Glide.with(context)
					.load(item.getVersion()).into(iconView);

			// Tracking is skipped when no provider was returned, but the text and icon are still
			// set.
			if (advertProvider != null) {
				advertProvider.trackAdvert(item.getId(), downloadView);
			}
		}
	}
}
