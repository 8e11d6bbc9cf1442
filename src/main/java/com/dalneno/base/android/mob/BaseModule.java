/*
 * Each module is created with the application and the key it was registered under. Its three
 * set-up steps then run once, before it joins the message bus, and every bus message it receives
 * goes straight to subHandleMessage.
 */
package com.dalneno.base.android.mob;

import android.os.Message;

import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;

/**
 * A module named in the modules XML. LocalStore builds it (doInitContext, doInitModule,
 * doBuildModule) and hands it every message of the application's bus.
 */
public abstract class BaseModule implements AppObserver {
    protected AMApplication application;
    /**
     * The registry key given to LocalStore, not a display name.
     */
    protected final String moduleName;

    /**
     * LocalStore creates modules by reflection through this exact public (AMApplication, String)
     * constructor, so subclasses must keep one.
     */
    public BaseModule(AMApplication application, String moduleName) {
        this.application = application;
        this.moduleName = moduleName;
    }

    /**
     * The steps run in this order, so each may rely on the earlier ones.
     */
    final void build() {
        doInitContext();
        doInitModule();
        doBuildModule();
    }

    @Override
    public void handleMessage(Message msg) {
        subHandleMessage(msg);
    }

    public abstract String TAG();

    protected abstract void doInitContext();

    protected abstract void doInitModule();

    protected abstract void doBuildModule();

    protected abstract void subHandleMessage(Message msg);

    public abstract ServiceWrapper getServiceWraper();

    public abstract TaskMarkPool getTaskMarkPool();

    public abstract void initForLongLive();

    public abstract void initForLoginOut();
}
