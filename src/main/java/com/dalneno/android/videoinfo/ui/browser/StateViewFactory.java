/*
 * Declares the three views a state-view factory must build: empty, failed and loading.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

public interface StateViewFactory {

    View createEmptyView();

    View createFailedView();

    View createLoadingView();
}
