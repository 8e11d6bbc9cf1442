package com.dalneno.analytics.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Sends reports as JSON POSTs to the URL in the analytics.url system property. With it unset
 * nothing is sent and the callers keep their data.
 */
final class TaskRunner {
    private static final int TIMEOUT = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Object SEND_LOCK = new Object();

    /**
     * On success the policy in the receiver's reply is taken.
     */
    static boolean sendStartup(StartupRecord record) {
        try {
            JSONObject reply = post(record.context, "startup", record.toJson());
            if (reply == null) {
                return false;
            }
            SessionState.applyPolicy(reply);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Sends the batch's rows and deletes them once the receiver took them; false when nothing was
     * stored or the send failed.
     */
    static boolean sendBatch(PendingEventBatch batch) {
        synchronized (SEND_LOCK) {
            try {
                if (!batch.load() || post(batch.context, "batch", batch.toJson()) == null) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
            batch.remove();
            return true;
        }
    }

    /**
     * Adds the ids every report carries. Returns the reply (empty when it is no JSON object), or
     * null when nothing was sent or the receiver did not answer 2xx.
     */
    private static JSONObject post(Context context, String type, JSONObject body) throws JSONException {
        String url = AnalyticsPolicy.getServerUrl();
        if (url == null) {
            AnalyticsLog.debug("9Analytics", AnalyticsPolicy.URL_PROPERTY + " is not set; the data stays stored");
            return null;
        }
        body.put("type", type)
                .put("appId", GlobalConfig.appId)
                .put("appKey", GlobalConfig.appKey)
                .put("userId", GlobalConfig.userId)
                .put("deviceId", DeviceInfo.getDeviceId(context))
                .put("installId", DeviceInfo.getInstallId(context))
                .put("sdkVersion", AnalyticsPolicy.getSdkVersion());
        byte[] bytes = body.toString().getBytes(UTF8);

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                AnalyticsLog.debug("9Analytics", type + " refused: HTTP " + code);
                return null;
            }
            String reply = read(connection.getInputStream());
            try {
                return new JSONObject(reply);
            } catch (JSONException e) {
                return new JSONObject();
            }
        } catch (IOException e) {
            AnalyticsLog.debug("9Analytics", type + " not sent: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    private TaskRunner() {
    }
}
