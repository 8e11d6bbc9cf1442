/*
 * Receives state changes and drag progress from a refresh controller, for a header or footer.
 */
package com.dalneno.base.android.ui.view.refresh;

/**
 * A pull-to-refresh header or footer.
 */
public interface RefreshIndicator {
    void reset();

    void onReady();

    void onRefreshing();

    void onDrag(float indicatorHeight, float offset, ARefreshViewController controller);
}
