/*
 * Delivers queued messages to a CommonInfoView's handleChainMessage while holding the view only
 * weakly, so pending messages don't keep it alive; once the view is collected, arriving messages
 * are dropped.
 */
package com.dalneno.base.android.ui.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 消息传递使用弱引用，避免view被long holding
 *
 */
class CommonInfoHandler extends Handler {

    private final WeakReference<CommonInfoView> viewRef;

    public CommonInfoHandler(CommonInfoView view) {
        viewRef = new WeakReference<CommonInfoView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CommonInfoView view = viewRef.get();
        if (view != null) {
            view.handleChainMessage(msg);
        }
    }
}
