package com.dalneno.base.android.ui.view.refresh;

/**
 * Scrolls a pulled header or footer back out of sight.
 */
interface ScrollHelper {
    void scheduleHide(int steps);

    void reset();
}
