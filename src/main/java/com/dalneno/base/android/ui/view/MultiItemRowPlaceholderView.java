package com.dalneno.base.android.ui.view;

import android.content.Context;
import android.view.View;

/**
 * An empty cell that fills out the last row of a grid.
 */
public class MultiItemRowPlaceholderView extends View {
    public MultiItemRowPlaceholderView(Context context) {
        super(context);
    }
}
