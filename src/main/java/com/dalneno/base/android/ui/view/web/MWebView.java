/*
 * Base WebView that implements MessageReceiver by passing a message up the view tree: each
 * CommonInfoView ancestor, nearest first, gets handleChainMessage, then the hosting AActivity,
 * when the context is one, gets handleViewMessage; the walk ends at the first parent that isn't a
 * View.
 */
package com.dalneno.base.android.ui.view.web;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.dalneno.base.android.mob.task.MessageReceiver;
import com.dalneno.base.android.ui.AActivity;
import com.dalneno.base.android.ui.view.CommonInfoView;

public abstract class MWebView extends WebView implements MessageReceiver {
    public MWebView(Context context) {
        super(context);
    }

    @Override
    public void propagateMessage(Message message) {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof CommonInfoView) {
                ((CommonInfoView) parent).handleChainMessage(message);
            }
            parent = parent.getParent();
        }

        Context context = getContext();
        if (context instanceof AActivity) {
            ((AActivity) context).handleViewMessage(message);
        }
    }
}
