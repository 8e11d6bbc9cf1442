/*
 * Supplies the hooks the framework's application base class needs, with as little behaviour as
 * possible. It provides a plain config whose rpath is set to "test" and a default service locator.
 * Storage, extra info, directories, service messages and task results get nulls or empty bodies.
 * The framework tests read appMessages to see what reached handleAppMessage.
 */
package com.dalneno.base.android.mob;

import android.os.Message;

import com.dalneno.base.android.mob.config.BaseConfig;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dtubeapp.dtube.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The smallest application on the framework, for the framework's tests; it records the messages
 * it handles itself.
 */
public class TestApplication extends AMApplication {
    /**
     * Filled by handleAppMessage; AMApplicationTest reads it directly.
     */
    final List<Message> appMessages = new ArrayList<Message>();
    private final BaseConfig config = new BaseConfig();

    @Override
    public BaseConfig getConfig() {
        return config;
    }

    @Override
    protected BaseServiceLocator newServiceLocator() {
        return new BaseServiceLocator(this);
    }

    /**
     * A resource with no module entries.
     */
    @Override
    public int getModulesConfigRes() {
        return R.xml.services;
    }

    /**
     * The same resource as the modules config, so services and modules come from one file.
     */
    @Override
    public int getServicesConfigRes() {
        return R.xml.services;
    }

    @Override
    public BaseFileStorage getStorage() {
        return null;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    protected void handleServiceMessage(Message msg) {
    }

    @Override
    protected void handleAppMessage(Message msg) {
        // Stores a copy, since the message passed in can be recycled and reused once it has been
        // handled.
        appMessages.add(Message.obtain(msg));
    }

    @Override
    protected void initClientConfig() {
    }

    @Override
    protected void loadLocalConfig() {
        config.setRpath("test");
    }

    @Override
    protected void initDirectories() {
    }

    @Override
    public void receiveResult(ATaskMark mark, ActionException error, Object result) {
    }
}
