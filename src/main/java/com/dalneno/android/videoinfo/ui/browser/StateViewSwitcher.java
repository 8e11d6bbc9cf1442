/*
 * Swaps a single slot in the layout between the RecyclerView and empty, loading and error views.
 * currentView tracks what occupies the slot, starting as the list. Each show method replaces it
 * through ViewUtil.replaceView and updates currentView only when the swap succeeded. The
 * StateViewFactory builds each state view on first use, and the view is reused after that.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.ui.widget.ViewUtil;

public class StateViewSwitcher implements BrowserViewCallback {

    private View emptyView;

    private View loadingView;

    private View errorView;

    private View currentView;

    private RecyclerView listView;

    private StateViewFactory viewFactory;

    final BrowserStateController controller;

    public StateViewSwitcher(BrowserStateController controller, StateViewFactory viewFactory, RecyclerView listView) {
        this.controller = controller;
        this.viewFactory = viewFactory;
        this.listView = listView;
        this.currentView = this.listView;
    }


    @Override
    public void showEmpty() {
        if(emptyView == null) {
            emptyView = viewFactory.createEmptyView();
        }

        // If the current view has no parent, the swap fails and currentView keeps its old value.
        if(ViewUtil.replaceView(currentView, emptyView)) {
            currentView = emptyView;
        }
    }

    @Override
    public void showList() {
        if(ViewUtil.replaceView(currentView, listView)) {
            currentView = listView;
        }

    }

    @Override
    public void showError() {
        if(errorView == null) {
            errorView = viewFactory.createFailedView();
            // The retry listener is attached once, when the error view is first built, so the
            // factory's failed view must contain R.id.retry.
            errorView.findViewById(R.id.retry).setOnClickListener(new ReloadClickListener(this));
        }
        if(ViewUtil.replaceView(currentView, errorView)) {
            currentView = errorView;
        }

    }

    @Override
    public void showLoading() {
        if(loadingView == null) {
            loadingView = viewFactory.createLoadingView();
        }
        if(ViewUtil.replaceView(currentView, loadingView)) {
            currentView = loadingView;
        }

    }

    public void onRetry() {

    }
}
