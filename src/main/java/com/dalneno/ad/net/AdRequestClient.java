/*
 * Builds a query URL from the params, sends a GET on a pool thread, unwraps the JSON envelope and
 * hands the result to the listener on the main thread. The two factories differ in target and
 * parser: requestAd aims at the configured server's getAd/v1 and adds appKey, while request uses
 * the given URL. doInBackground returns either a parsed bean or a String, and onPostExecute tells
 * them apart by type, so any String result is an error. The private parsers turn nested JSON
 * arrays into beans, and absent fields take the opt* defaults.
 */
package com.dalneno.ad.net;

import android.os.AsyncTask;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseOwnApiBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.listeners.ICallBackListeners;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an advert request off the main thread, as a GET with the params in its query. The server
 * answers {"code":0,"msg":"","result":{...}}; the listener hears on the main thread callback(0,
 * bean), or error for any other code or a failure. Without a listener the URL is only hit, as
 * tracking does.
 */
public class AdRequestClient extends AsyncTask<Object, Void, Object> {
    private final String url;
    private final Map params;
    /**
     * True selects parseResponse for the result, false parseOwnApi; only the two factories set it.
     */
    private final boolean mediation;
    private final ICallBackListeners listener;

    private AdRequestClient(String url, Map params, boolean mediation, ICallBackListeners listener) {
        this.url = url;
        this.params = params;
        this.mediation = mediation;
        this.listener = listener;
    }

    /**
     * An own API's creatives (AdOwnApiResponseBean) at the url.
     */
    public static void request(String url, Map params, ICallBackListeners listener) {
        // The pool executor lets several requests run at once instead of queueing on AsyncTask's
        // serial default.
        new AdRequestClient(url, params, false, listener).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * The ad server's items (AdResponseBean) for the position in params' adPid.
     */
    public static void requestAd(Map params, ICallBackListeners listener) {
        String server = AdSystemValue.getServerUrl();
        // The caller's map is changed, and the key is added even when no server is set.
        params.put("appKey", AdSystemValue.appKey);
        // A null server leaves url null, which doInBackground turns into an error for the listener
        // rather than a throw here.
        new AdRequestClient(server == null ? null : server + "getAd/v1", params, true, listener)
                .executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            if (url == null) {
                throw new IOException("no ad server is set");
            }
            StringBuilder query = new StringBuilder(url);
            if (params != null) {
                for (Object key : params.keySet()) {
                    if (params.get(key) != null) {
                        // Keys with null values are skipped, and keys and values are URL-encoded
                        // as UTF-8. The first pair gets '?' unless the url already holds one,
                        // later pairs '&': url s/getAd/v1 with {adPid:5, appKey:k} gives
                        // s/getAd/v1?adPid=5&appKey=k, in the map's iteration order.
                        query.append(query.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                    }
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            try {
                // getResponseCode sends the request, and any status but 200 becomes an error
                // string.
                if (connection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // Without a listener the body is never read, so a tracking hit ends after the
                // status check.
                if (listener == null) {
                    return null;
                }
                // The \A delimiter makes the whole stream one token. An empty body throws
                // NoSuchElementException, which the outer catch turns into an error.
                JSONObject answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                // A missing code reads as -1 and so fails, and the server's msg becomes the error
                // text.
                if (answer.optInt("code", -1) != 0) {
                    return answer.optString("msg");
                }
                // A missing or non-object result throws JSONException, which also reaches the
                // listener as an error.
                JSONObject result = answer.getJSONObject("result");
                return mediation ? parseResponse(result) : parseOwnApi(result);
            } finally {
                // Runs on every path after the connection opens, including the early return and
                // thrown errors.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception becomes its toString, class name and message, and is delivered as the
            // error text.
            return String.valueOf(e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            if (result instanceof String) {
                listener.error((String) result);
            } else {
                // Success always reports code 0; the listener must cast the bean by the factory it
                // called.
                listener.callback(0, result);
            }
        }
    }

    /**
     * Items of an unknown "type" (native, sdk or api) are left out.
     */
    private static AdResponseBean parseResponse(JSONObject json) throws JSONException {
        // Missing pt, lt, ct or rt read as 0 through optInt.
        AdResponseBean response = new AdResponseBean();
        response.setPt(json.optInt("pt"));
        response.setLt(json.optInt("lt"));
        response.setCt(json.optInt("ct"));
        response.setRt(json.optInt("rt"));
        JSONArray items = json.optJSONArray("items");
        // A missing items array leaves the list empty; kept items stay in server order.
        for (int i = 0; items != null && i < items.length(); i++) {
            // An element that is not an object throws and fails the whole response, not just that
            // item.
            JSONObject item = items.getJSONObject(i);
            String type = item.optString("type");
            if (type.equals("native")) {
                response.getItems().add(parseNative(item));
            } else if (type.equals("sdk")) {
                AdResponseSdkBean sdk = new AdResponseSdkBean();
                sdk.setCreativeType(item.optInt("creativeType"));
                sdk.setAdPid(item.optString("adPid"));
                sdk.setClassName(item.optString("className"));
                // Missing tracks give an empty list, never null.
                sdk.setTracks(parseTracks(item.optJSONArray("tracks")));
                response.getItems().add(sdk);
            } else if (type.equals("api")) {
                AdResponseOwnApiBean api = new AdResponseOwnApiBean();
                api.setCreativeType(item.optInt("creativeType"));
                api.setApiUrl(item.optString("apiUrl"));
                response.getItems().add(api);
            }
        }
        return response;
    }

    private static AdOwnApiResponseBean parseOwnApi(JSONObject json) throws JSONException {
        AdOwnApiResponseBean response = new AdOwnApiResponseBean();
        response.setCt(json.optInt("ct"));
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            response.getItems().add(parseNative(items.getJSONObject(i)));
        }
        return response;
    }

    /**
     * Each entry of "ads" becomes one AdResponseBaseBean; missing ads give an item with no ads.
     */
    private static AdResponseNativeBean parseNative(JSONObject json) throws JSONException {
        AdResponseNativeBean item = new AdResponseNativeBean();
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            AdResponseBaseBean bean = new AdResponseBaseBean();
            bean.setCreativeType(ad.optInt("creativeType"));
            bean.setDrawType(ad.optInt("drawType"));
            bean.setPackageName(ad.optString("packageName"));
            bean.setActionName(ad.optInt("actionName"));
            bean.setActionType(ad.optInt("actionType"));
            bean.setClickUrl(ad.optString("clickUrl"));
            bean.setHtmlUrl(ad.optString("htmlUrl"));
            bean.setTitle(ad.optString("title"));
            bean.setDesc(ad.optString("desc"));
            bean.setRating(ad.optInt("rating"));
            bean.setAdCallToAction(ad.optString("adCallToAction"));
            bean.setAdPlatformIcon(ad.optString("ad_platform_icon"));
            bean.setContentType(ad.optInt("contentType"));
            bean.setType(ad.optInt("type"));
            // Without an icon object the bean's icon is left unset.
            JSONObject icon = ad.optJSONObject("icon");
            if (icon != null) {
                IconBean iconBean = new IconBean();
                iconBean.setSrc(icon.optString("src"));
                iconBean.setWidth(icon.optString("width"));
                iconBean.setHeight(icon.optString("height"));
                bean.setIcon(iconBean);
            }
            JSONArray screenshots = ad.optJSONArray("screenshots");
            for (int j = 0; screenshots != null && j < screenshots.length(); j++) {
                ScreenshotBean screenshot = new ScreenshotBean();
                // Screenshots with no src, width or height keep those fields as empty strings.
                screenshot.setSrc(screenshots.getJSONObject(j).optString("src"));
                screenshot.setWidth(screenshots.getJSONObject(j).optString("width"));
                screenshot.setHeight(screenshots.getJSONObject(j).optString("height"));
                bean.getScreenshots().add(screenshot);
            }
            bean.setTracks(parseTracks(ad.optJSONArray("tracks")));
            item.getAds().add(bean);
        }
        return item;
    }

    /**
     * Returns an empty list for a null array, so callers can iterate without a null check.
     */
    private static List<TrackBean> parseTracks(JSONArray json) throws JSONException {
        List<TrackBean> tracks = new ArrayList<TrackBean>();
        for (int i = 0; json != null && i < json.length(); i++) {
            TrackBean track = new TrackBean();
            track.setType(json.getJSONObject(i).optInt("type"));
            track.setImptrackUrl(json.getJSONObject(i).optString("imptrackUrl"));
            track.setCtrackUrl(json.getJSONObject(i).optString("ctrackUrl"));
            track.setContextCode(json.getJSONObject(i).optString("contextCode"));
            tracks.add(track);
        }
        return tracks;
    }
}
