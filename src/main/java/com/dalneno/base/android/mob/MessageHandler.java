package com.dalneno.base.android.mob;

import android.os.Message;

/**
 * An application-bus observer that is not a screen; register it with
 * AMApplication.registerObserver.
 */
public abstract class MessageHandler implements AppObserver {
    @Override
    public abstract void handleMessage(Message msg);
}
