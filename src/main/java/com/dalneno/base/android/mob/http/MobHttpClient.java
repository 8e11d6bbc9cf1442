/*
 * Each connection gets the time-outs set at the moment it is opened. A later setter call changes
 * only connections opened after it. The connection comes back unconnected, so the caller sets its
 * method and headers first.
 */
package com.dalneno.base.android.mob.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections with the application's time-outs.
 */
public class MobHttpClient {
    /**
     * Milliseconds, 30 seconds by default; zero means wait without limit.
     */
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }
}
