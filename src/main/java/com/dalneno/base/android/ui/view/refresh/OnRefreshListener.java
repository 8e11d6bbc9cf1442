/*
 * Called by a refresh controller to reload content or load more.
 */
package com.dalneno.base.android.ui.view.refresh;

public interface OnRefreshListener {
    void onRefresh(ARefreshViewController controller);

    void onLoadMore(ARefreshViewController controller);
}
