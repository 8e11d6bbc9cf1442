/*
 * Declares four display states a browser view can be told to show: list, empty, error and loading.
 */
package com.dalneno.android.videoinfo.ui.browser;

public interface BrowserViewCallback {

    void showList();

    void showEmpty();

    void showError();

    void showLoading();
}
