package com.dalneno.base.android.ui.view.refresh;

/**
 * Content that tells whether it is scrolled to its top or its bottom.
 */
public interface ContentScrollChecker {
    boolean isAtTop();

    boolean isAtBottom();
}
