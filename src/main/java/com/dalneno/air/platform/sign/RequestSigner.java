/*
 * Builds the value of the "common" request header: client and device parameters read from the
 * application's ClientConfig, plus a sign over those and the request's own parameters. computeSign
 * merges both maps in key order, with common values winning, and joins them as key=value& pairs
 * followed by a final key entry. It then digests that string with SignDigest. toSignedJson stores
 * the sign among the common parameters and writes only those as a JSON object, leaving out the
 * request parameters.
 */
package com.dalneno.air.platform.sign;

import android.text.TextUtils;
import android.util.Log;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.config.ClientConfig;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求签名
 *
 */
public class RequestSigner {

    /**
     * Filled once in the constructor; toSignedJson later adds the sign to it.
     */
    private HashMap<String, String> commonParams = new HashMap<String, String>();
    public RequestSigner() {
        this.fillDefaults();
    }

    private void fillDefaults() {
        AMApplication application = AMApplication.getInstance();
        ClientConfig config = application.getClientConfig();
        this.addParam("mt", "4");
        this.addParam("sv", config.getVersionName());
        this.addParam("imei", config.getImei());
        this.addParam("osv", config.getOsVersion());
        this.addParam("dm", config.getModel());
        // Read at construction, so each new signer carries the current time.
        this.addParam("ts", String.valueOf(System.currentTimeMillis()));
        this.addParam("rslt", config.getResolution());
        this.addParam("cpu", config.getCpuInfo());
        this.addParam("pid", String.valueOf(config.getAppId()));
        this.addParam("chl", config.getChannel());
        this.addParam("fuid", config.getFuid());
        this.addParam("orgChanel", config.getOriginalChannel());
        this.addParam("lan", config.getLanguage());
        this.addParam("nt", String.valueOf(DeviceChecker.getNetworkType(application)));
    }

    private void addParam(String key, String value) {
        // TextUtils.isEmpty is true for null and for "", so unset config values are left out of
        // both the sign and the header.
        if (!TextUtils.isEmpty(value)) {
            this.commonParams.put(key, value);
        }
    }

    public String toSignedJson(Map params) {
        String sign = this.computeSign(params, this.commonParams);
        this.commonParams.put("sign", sign);
        String json = "";
        try {
            JSONObject jso = new JSONObject();
            Iterator<String> keys = this.commonParams.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = this.commonParams.get(key);
                jso.put(key, value);
            }
            json = jso.toString();
        } catch (Exception e) {
        }
        return json;
    }

    public String computeSign(Map params, Map commonParams) {
        StringBuffer strBuffer = new StringBuffer();
        // Keys are ordered by String.compareTo. Keys and values in params must be strings, or the
        // casts made when sorting and reading them throw ClassCastException.
        TreeMap<String, String> sorted = new TreeMap<String, String>(new ParamKeyComparator());
        sorted.putAll(commonParams);
        if (params != null && !params.isEmpty()) {
            sorted.putAll(params);
        }
        // common params are applied again so they win over request params
        sorted.putAll(commonParams);
        Iterator<Map.Entry<String, String>> entries = sorted.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // For example, common {mt=4, ts=9} with params {a=1, mt=7} gives a=1&mt=4&ts=9&
            // followed by the key entry.
            strBuffer.append(key).append("=");
            strBuffer.append(value);
            strBuffer.append("&");
        }
        strBuffer.append("key=YOUR_SIGN_KEY");
        String sign = SignDigest.digest(strBuffer.toString());

        Log.v("http", "sign:" + sign);
        return sign;
    }
}
