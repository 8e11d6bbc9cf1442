package com.dalneno.base.android.ui.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.List;

/**
 * A list's adapter followed by fixed views: the data items first, then each view as one more
 * item.
 */
public class WrappingAdapter extends BaseAdapter {
    private final ListAdapter wrapped;
    private final List<View> footers;

    public WrappingAdapter(ListAdapter wrapped, List<View> footers) {
        this.wrapped = wrapped;
        this.footers = footers;
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = wrapped.getCount();
        return position < count ? wrapped.getView(position, convertView, parent) : footers.get(position - count);
    }
}
