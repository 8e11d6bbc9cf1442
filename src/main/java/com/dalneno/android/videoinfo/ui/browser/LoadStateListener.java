/*
 * Declares two state callbacks, showLoading and showError, for a listener to implement.
 */
package com.dalneno.android.videoinfo.ui.browser;

public interface LoadStateListener {

    void showLoading();

    void showError();
}
