/*
 * Holds the setup for plugin HTTP requests: a MobHttpClient from DeviceChecker with 45-second
 * connect and read timeouts, a parameter map, and a retry count that starts at three. The
 * constructor calls setParams(null), so a new instance has an empty map and a built client.
 */
package com.dalneno.air.platform.http;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.http.MobHttpClient;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求
 *
 */
public class HttpRequester {
    private final int maxRetries = 3;
    private AMApplication application;
    private PlatformModule module;
    private Map params;
    private MobHttpClient client;
    private static String fileMode = "755";

    private int retryCount = maxRetries;

    public HttpRequester(AMApplication application, PlatformModule module) {
        this.application = application;
        // This runs before module is set; initClient uses only application, which is already
        // assigned.
        this.setParams(null);
        this.module = module;
    }

    private void initClient() {
        client = DeviceChecker.createHttpClient(application);
        client.setConnectTimeout(45 * 1000);
        client.setReadTimeout(45 * 1000);
    }

    /**
     * A null argument becomes an empty map. The client is built only on the first call,
     * while it is still null.
     */
    private void setParams(Map params) {
        if (params == null) {
            this.params = new HashMap();
        } else {
            this.params = params;
        }
        if (client == null) {
            //初始化
            initClient();
        }
    }


}
