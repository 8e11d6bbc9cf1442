package com.dalneno.base.android.mob.task;

import android.os.Message;

/**
 * Hands a message on to the views and the activity that hold the receiver.
 */
public interface MessageReceiver {
    void propagateMessage(Message message);
}
