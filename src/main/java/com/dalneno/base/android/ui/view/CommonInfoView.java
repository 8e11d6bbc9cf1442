/*
 * Base vertical LinearLayout for views that exchange android Messages. A view can post messages to
 * itself through a lazily created CommonInfoHandler, which calls back handleChainMessage, or push
 * a message up the view tree with notifyMessageToParent. The protected methods with empty bodies
 * are hooks for subclasses.
 */
package com.dalneno.base.android.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.ui.AActivity;

public abstract class CommonInfoView extends LinearLayout {
    public static final String TAG = CommonInfoView.class.getSimpleName();
    public AMApplication imContext;
    private CommonInfoHandler viewMessageHandler;

    public CommonInfoView(Context context) {
        super(context);
        initCommonInfoView();
    }

    public CommonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCommonInfoView();
    }

    public CommonInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCommonInfoView();
    }

    /**
     * All three constructors end here, so every instance is vertical and has imContext set from
     * the application singleton.
     */
    private void initCommonInfoView() {
        setOrientation(VERTICAL);
        imContext = AMApplication.getInstance();
    }

    public void addView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public void handleChainMessage(Message message) {
    }

    /**
     * Walks ancestors nearest first and stops at the first parent that isn't a View, such as the
     * window root; the same message object goes to each CommonInfoView ancestor, then to the
     * activity only when this view's own context is an AActivity.
     */
    public void notifyMessageToParent(Message message) {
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

    public void flushView(int viewId) {
    }

    protected boolean rotateContentView() {
        return false;
    }

    protected void onViewAttach() {
    }

    protected void onViewRemove() {
    }

    protected void onViewDestroy() {
    }

    /**
     * The handler is created on first use and binds to the calling thread's Looper, so the first
     * send must come from a thread that has one; messages then arrive in handleChainMessage on
     * that thread.
     */
    protected void sendMessage(Message message) {
        if (viewMessageHandler == null) {
            viewMessageHandler = new CommonInfoHandler(this);
        }
        viewMessageHandler.sendMessage(message);
    }

    protected void sendEmptyMessage(int msgId) {
        if (viewMessageHandler == null) {
            viewMessageHandler = new CommonInfoHandler(this);
        }
        viewMessageHandler.sendEmptyMessage(msgId);
    }

    protected void removeEmptyMessage(int msgId) {
        if (viewMessageHandler == null) {
            viewMessageHandler = new CommonInfoHandler(this);
        }
        viewMessageHandler.removeMessages(msgId);
    }

    protected void sendEmptyMessageDelay(int msgId, long delayMillis) {
        // Runs first both to drop an earlier pending message with this id, so only the latest
        // delay counts, and to create the handler the next line uses.
        removeEmptyMessage(msgId);
        viewMessageHandler.sendEmptyMessageDelayed(msgId, delayMillis);
    }
}
