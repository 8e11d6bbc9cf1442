/*
 * Receives the messages that MWebJSHander's JavaScript bridge methods post and, on this handler's
 * thread, calls the matching handle method with the string stored in the bundle under that
 * method's name.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class JsMessageHandler extends Handler {
    /**
     * Weak, so queued messages don't keep the bridge alive; once it has been collected, messages
     * are dropped.
     */
    private final WeakReference<MWebJSHander> jsHandlerRef;

    public JsMessageHandler(MWebJSHander jsHandler) {
        jsHandlerRef = new WeakReference<MWebJSHander>(jsHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MWebJSHander jsHandler = jsHandlerRef.get();
        if (jsHandler == null) {
            return;
        }

        // Codes 1 to 4 must match those set in MWebJSHander's onSuccess, onJsonException,
        // onHtmlException and showPopMenu; any other code is ignored.
        switch (msg.what) {
            case 1:
                jsHandler.handleOnSuccess((String) msg.getData().get("onSuccess"));
                break;
            case 2:
                jsHandler.handleOnJsonException((String) msg.getData().get("onJsonException"));
                break;
            case 3:
                jsHandler.handleOnHtmlException((String) msg.getData().get("onHtmlException"));
                break;
            case 4:
                jsHandler.handleShowPopMenu((String) msg.getData().get("showPopMenu"));
                break;
        }
    }
}
