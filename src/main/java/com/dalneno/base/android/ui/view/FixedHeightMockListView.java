package com.dalneno.base.android.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A list that shows all its rows at once, with no scrolling of its own.
 */
public class FixedHeightMockListView extends LinearLayout {
    public FixedHeightMockListView(Context context) {
        super(context);
    }
}
