package com.dalneno.base.android.ui.view.widget;

/**
 * Follows a list's attachment to the window.
 */
public interface ScrollHelper {
    void onAttached();

    void onDetached();
}
