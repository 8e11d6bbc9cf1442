package com.dalneno.base.android.mob;

import android.os.Message;

/**
 * Receives every message posted on the application's message bus.
 */
public interface AppObserver {
    void handleMessage(Message msg);
}
