package com.dalneno.base.android.mob;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's message bus: every message goes to the application first, then to each
 * registered observer, until one of them marks it consumed (arg1 == -494949).
 */
class AppHandler extends Handler {
    private final AMApplication application;
    private final List<AppObserver> observers = new ArrayList<AppObserver>();

    AppHandler(AMApplication application, Looper looper) {
        super(looper);
        this.application = application;
    }

    void addObserver(AppObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void removeObserver(AppObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void handleMessage(Message msg) {
        application.handleAppMessage(msg);
        // A copy, so that an observer may register or unregister while the message is handed on.
        for (AppObserver observer : new ArrayList<AppObserver>(observers)) {
            if (msg.arg1 == -494949) {
                return;
            }
            observer.handleMessage(msg);
        }
    }
}
