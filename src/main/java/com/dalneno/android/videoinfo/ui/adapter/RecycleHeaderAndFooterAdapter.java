/*
 * Wraps another RecyclerView adapter and adds header views before its items and footer views after
 * them. Positions run as headers, then wrapped items, then footers. Each position is translated
 * back to a header index, a wrapped position or a footer index. Headers and footers share one
 * holder type, a bare FrameLayout, which is given the stored view at bind time.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

// View type 1 marks a header, view type 2 a footer; all other types belong to the wrapped adapter.
public class RecycleHeaderAndFooterAdapter extends RecyclerView.Adapter {
    private static final String TAG = RecycleHeaderAndFooterAdapter.class.getSimpleName();
    private RecyclerView.Adapter wrappedAdapter;
    private List<View> headerViews;
    private List<View> footerViews;
    private final Context context;

    public RecycleHeaderAndFooterAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        wrappedAdapter = adapter;
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
    }

    private int getHeaderIndex(int position) {
        return position;
    }

    private int getFooterIndex(int position) {
        // Example with 2 headers and 10 wrapped items: position 13 gives 13 - 10 - 2 = footer 1.
        return position - wrappedAdapter.getItemCount() - headerViews.size();
    }

    private int getWrappedPosition(int position) {
        return position - headerViews.size();
    }

    public void addHeader(View view) {
        headerViews.add(view);
    }

    public boolean isHeaderPosition(int position) {
        // Headers occupy positions 0 up to the header count minus 1.
        return !headerViews.isEmpty() && headerViews.size() > position;
    }

    public void addFooter(View view) {
        footerViews.add(view);
    }

    public boolean isFooterPosition(int position) {
        // Footers occupy headers+items up to headers+items+footers-1. For example, 2 headers, 10
        // items and 1 footer place the footer at position 12 only.
        return !footerViews.isEmpty() && footerViews.size() + wrappedAdapter.getItemCount() + headerViews.size() > position && position >= wrappedAdapter.getItemCount() + headerViews.size();
    }

    @Override
    public int getItemCount() {
        // With an empty wrapped adapter the count is 0, so headers and footers are hidden too.
        return wrappedAdapter.getItemCount() == 0?0:wrappedAdapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapped adapter's own view types must differ from 1 and 2, or its items would be
        // bound and created as headers or footers.
        return this.isHeaderPosition(position)?1:(this.isFooterPosition(position)?2:wrappedAdapter.getItemViewType(this.getWrappedPosition(position)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(this.getItemViewType(position) == 1) {
            View header = this.headerViews.get(this.getHeaderIndex(position));
            // A view can have only one parent. It is detached from the holder it was last shown
            // in, or addView would throw.
            if(header.getParent() != null) {
                ((ViewGroup)header.getParent()).removeView(header);
            }

            ((HeaderFooterViewHolder)holder).container.addView(header);
        } else if(this.getItemViewType(position) == 2) {
            View footer = this.footerViews.get(this.getFooterIndex(position));
            if(footer.getParent() != null) {
                ((ViewGroup)footer.getParent()).removeView(footer);
            }

            ((HeaderFooterViewHolder)holder).container.addView(footer);
        } else {
            // Wrapped items are bound with their position shifted back by the header count.
            this.wrappedAdapter.onBindViewHolder(holder, this.getWrappedPosition(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 get a new FrameLayout holder. Every other type is created by the wrapped
        // adapter.
        return viewType != 1 && viewType != 2?this.wrappedAdapter.onCreateViewHolder(parent, viewType):new HeaderFooterViewHolder(new FrameLayout(this.context));
    }
}
