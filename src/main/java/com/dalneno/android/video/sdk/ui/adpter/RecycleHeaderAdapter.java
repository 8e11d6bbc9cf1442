/*
 * Wraps another RecyclerView adapter and puts added header views in front of its rows. Positions
 * below the header count report view type 1 and get a HeaderViewHolder around a fresh FrameLayout.
 * All other positions are shifted down by the header count and handed to the wrapped adapter.
 */
package com.dalneno.android.video.sdk.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RecycleHeaderAdapter extends RecyclerView.Adapter {
	private RecyclerView.Adapter wrappedAdapter;
	private List<View> headerViews;
	private final Context context;

	public RecycleHeaderAdapter(Context context, RecyclerView.Adapter wrappedAdapter) {
		this.context = context;
		this.wrappedAdapter = wrappedAdapter;
		headerViews = new ArrayList<View>();
	}

	private boolean isHeaderPosition(int index) {
		// With one header, position 0 is a header, and position 3 maps through toWrappedPosition
		// to wrapped position 2.
		return !headerViews.isEmpty() && headerViews.size() > index;
	}

	private int getHeaderIndex(int index) {
		return index;
	}

	private int toWrappedPosition(int index) {
		return index - headerViews.size();
	}

	public void addHeader(View view) {
		headerViews.add(view);
	}

	@Override
	public int getItemCount() {
		// When the wrapped adapter has no rows, the headers are hidden too. With 5 rows and 1
		// header the count is 6.
		return wrappedAdapter.getItemCount() == 0 ? 0 : wrappedAdapter.getItemCount() + headerViews.size();
	}

	@Override
	public int getItemViewType(int position) {
		return isHeaderPosition(position) ? 1 : wrappedAdapter.getItemViewType(toWrappedPosition(position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == 1) {
			View headerView = headerViews.get(getHeaderIndex(position));
			// A view can have only one parent, and a header may be bound again into a different
			// holder. It is therefore detached from its previous container before being added.
			if (headerView.getParent() != null) {
				((ViewGroup) headerView.getParent()).removeView(headerView);
			}
			((HeaderViewHolder) holder).container.addView(headerView);
			return;
		}

		wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 1 ? new HeaderViewHolder(this, new FrameLayout(context)) :
				wrappedAdapter.onCreateViewHolder(parent, viewType);
	}
}
