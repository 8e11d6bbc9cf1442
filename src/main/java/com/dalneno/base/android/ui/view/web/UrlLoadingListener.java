/*
 * Callback with one argument-free question: whether URL loading should be overridden.
 */
package com.dalneno.base.android.ui.view.web;

public interface UrlLoadingListener {
    boolean shouldOverrideUrlLoading();
}
