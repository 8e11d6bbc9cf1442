/*
 * A single callback. ActivityCloser implements it by finishing GoogleSkipActivity.
 */
package com.dalneno.android.jumpsdk.web;

public interface CloseListener {

    public void onClose();
}
