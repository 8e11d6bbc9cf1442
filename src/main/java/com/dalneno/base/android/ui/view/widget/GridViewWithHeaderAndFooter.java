/*
 * A GridView that remembers its data adapter and its column count, so it can rebuild a
 * WrappingAdapter whenever a footer is added or the columns change. Without footers, the data
 * adapter is given to the grid directly.
 */
package com.dalneno.base.android.ui.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows footer views below its items; once it has one, its adapter is wrapped in a
 * WrappingAdapter.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter dataAdapter;
    /**
     * Kept here because the wrapper needs the column count to pad rows; it starts at 1.
     */
    private int numColumns = 1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // Setting the adapter again rebuilds the wrapper so the new footer shows; before any
        // adapter is set, the footer just waits in the list.
        if (dataAdapter != null) {
            setAdapter(dataAdapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        if (dataAdapter != null) {
            setAdapter(dataAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        // No footers or a null adapter means no wrapping, and the field still records what was
        // given.
        if (footers.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        final WrappingAdapter wrapping = new WrappingAdapter(adapter, footers, numColumns);
        // Changes of the data reach the grid through the wrapper.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                wrapping.notifyDataSetChanged();
            }
        });
        super.setAdapter(wrapping);
    }
}
