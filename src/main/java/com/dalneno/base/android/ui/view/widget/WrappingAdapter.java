/*
 * Places a grid's data adapter first and its footer rows after it. Item positions go straight to
 * the wrapped adapter, placeholders pad the last item row, and each footer takes a whole row: the
 * footer view sits in the row's first cell and placeholders fill the rest.
 */
package com.dalneno.base.android.ui.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.dalneno.base.android.ui.view.MultiItemRowPlaceholderView;

import java.util.List;

/**
 * A grid's adapter followed by its footer views, each on a row of its own: empty cells fill out
 * the last row of items and the rest of each footer's row.
 */
public class WrappingAdapter extends BaseAdapter implements WrapperListAdapter {
    private final ListAdapter wrapped;
    private final List<View> footers;
    private final int numColumns;

    public WrappingAdapter(ListAdapter wrapped, List<View> footers, int numColumns) {
        this.wrapped = wrapped;
        this.footers = footers;
        // Clamped to at least 1, so the modulo and the division below never divide by zero.
        this.numColumns = Math.max(1, numColumns);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    /**
     * The cells of the items and of the empty cells after them.
     */
    private int itemCells() {
        int count = wrapped.getCount();
        // Rounds the count up to a multiple of the columns: with 7 items and 3 columns, 7 % 3 = 1
        // and (3 - 1) % 3 = 2, giving 9; with 6 items, the outer modulo turns 3 into 0.
        return count + (numColumns - count % numColumns) % numColumns;
    }

    @Override
    public int getCount() {
        // Each footer adds a full row: 7 items, 3 columns and 2 footers give 9 + 6 = 15 positions.
        return itemCells() + footers.size() * numColumns;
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
        // Footers and placeholders report IGNORE_ITEM_VIEW_TYPE, so the grid does not recycle them
        // into item positions.
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        int footerCell = position - itemCells();
        // In the example above, positions 9 and 12 are footer cells 0 and 3, which give footers 0
        // and 1; positions 7 and 8 have a negative footer cell.
        if (footerCell >= 0 && footerCell % numColumns == 0) {
            return footers.get(footerCell / numColumns);
        }
        // Padding cells, and the cells after a footer in its row, get a fresh empty view.
        return new MultiItemRowPlaceholderView(parent.getContext());
    }
}
