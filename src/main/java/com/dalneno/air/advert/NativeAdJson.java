/*
 * Converts a NativeAd to and from a flat JSON object whose keys mirror its fields. Tracking
 * entries and screenshots are nested arrays, and the icon is a nested object. RawAdvertProvider
 * builds an ad from JSON text with parseNativeAd, and both providers store toJson output in the
 * description of the AirDownloadInfo they hand out, so the key names in the two methods must stay
 * in step. Missing keys read back as 0 or the empty string rather than failing.
 */
package com.dalneno.air.advert;

import android.text.TextUtils;

import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJson {

    /**
     * Returns null only when data is null or empty; for any other input a NativeAd is returned,
     * even if parsing stops partway.
     */
    public static NativeAd parseNativeAd(String data) {
        NativeAd nativeAd = null;
        if (!TextUtils.isEmpty(data)) {
            nativeAd = new NativeAd();
            try {
                // If data is not valid JSON this constructor throws at once, so the caller gets a
                // NativeAd with no fields set rather than null.
                JSONObject jsonObj = new JSONObject(data);
                // optInt also accepts numeric strings such as "3", and gives 0 for missing or
                // non-numeric values.
                nativeAd.setContentType(jsonObj.optInt("contentType"));
                nativeAd.setActionName(jsonObj.optInt("actionName"));
                nativeAd.setActionType(jsonObj.optInt("actionType"));
                nativeAd.setType(jsonObj.optInt("type"));
                nativeAd.setTitle(jsonObj.optString("title"));
                nativeAd.setDesc(jsonObj.optString("desc"));
                nativeAd.setRating(jsonObj.optInt("rating"));
                nativeAd.setClickUrl(jsonObj.optString("clickUrl"));
                nativeAd.setDrawType(jsonObj.optInt("drawType"));
                nativeAd.setAdCallToAction(jsonObj.optString("adCallToAction"));
                nativeAd.setAdPlatformIcon(jsonObj.optString("ad_platform_icon"));
                // A missing, non-array or empty tracks value leaves the ad's tracks unset rather
                // than set to an empty list.
                JSONArray jsonArray = jsonObj.optJSONArray("tracks");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<TrackBean> tracks = new ArrayList<TrackBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, which abandons the
                        // rest of parsing, including icon and screenshots, but keeps the fields
                        // already set.
                        JSONObject trackObj = jsonArray.getJSONObject(i);
                        TrackBean trackBean = new TrackBean();
                        trackBean.setContextCode(trackObj
                                .optString("contextCode"));
                        trackBean.setType(trackObj.optInt("type"));
                        trackBean.setImptrackUrl(trackObj
                                .optString("imptrackUrl"));
                        trackBean
                                .setCtrackUrl(trackObj.optString("ctrackUrl"));
                        tracks.add(trackBean);
                    }
                    nativeAd.setTracks(tracks);
                }

                // Icon width and height are kept as strings, as are screenshot sizes below, and
                // toJson writes them back the same way.
                JSONObject iconObj = jsonObj.optJSONObject("icon");
                if (iconObj != null) {
                    IconBean iconBean = new IconBean();
                    iconBean.setSrc(iconObj.optString("src"));
                    iconBean.setWidth(iconObj.optString("width"));
                    iconBean.setHeight(iconObj.optString("height"));
                    nativeAd.setIcon(iconBean);
                }
                // The jsonArray variable is reused here; the track entries were already copied
                // into their own list.
                jsonArray = jsonObj.optJSONArray("screenshots");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<ScreenshotBean> screenshots = new ArrayList<ScreenshotBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject screenObj = jsonArray.getJSONObject(i);
                        ScreenshotBean screenBean = new ScreenshotBean();
                        screenBean.setSrc(screenObj.optString("src"));
                        screenBean.setWidth(screenObj.optString("width"));
                        screenBean
                                .setHeight(screenObj.optString("height"));
                        screenshots.add(screenBean);
                    }
                    nativeAd.setScreenshots(screenshots);
                }

            } catch (JSONException e) {
                // The exception is only printed, and the partly filled ad is still returned.
                e.printStackTrace();
            }
        }
        return nativeAd;
    }

    /**
     * Writes the eleven scalar keys that parseNativeAd reads, but adds tracks, icon and
     * screenshots only when they are present and non-empty, so parsing the result leaves those
     * unset again. nativeAd must not be null, since its getters are called directly.
     */
    public static String toJson(NativeAd nativeAd) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("contentType", nativeAd.getContentType());
            jsonObj.put("actionType", nativeAd.getActionType());
            jsonObj.put("actionName", nativeAd.getActionName());
            jsonObj.put("type", nativeAd.getType());
            // org.json drops a key whose value is null, so a null title or other string is left
            // out and reads back as the empty string.
            jsonObj.put("title", nativeAd.getTitle());
            jsonObj.put("desc", nativeAd.getDesc());
            jsonObj.put("rating", nativeAd.getRating());
            jsonObj.put("drawType", nativeAd.getDrawType());
            jsonObj.put("clickUrl", nativeAd.getClickUrl());
            jsonObj.put("adCallToAction", nativeAd.getAdCallToAction());
            jsonObj.put("ad_platform_icon", nativeAd.getAdPlatformIcon());
            if (nativeAd.getTracks() != null && !nativeAd.getTracks().isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < nativeAd.getTracks().size(); i++) {
                    JSONObject trackJson = new JSONObject();
                    trackJson.put("type", nativeAd.getTracks().get(i).getType());
                    trackJson.put("imptrackUrl", nativeAd.getTracks().get(i).getImptrackUrl());
                    trackJson.put("ctrackUrl", nativeAd.getTracks().get(i).getCtrackUrl());
                    trackJson.put("contextCode", nativeAd.getTracks().get(i).getContextCode());
                    jsonArray.put(trackJson);
                }
                jsonObj.put("tracks", jsonArray);
            }

            if (nativeAd.getIcon() != null) {
                JSONObject icon = new JSONObject();
                icon.put("src", nativeAd.getIcon().getSrc());
                icon.put("width", nativeAd.getIcon().getWidth());
                icon.put("height", nativeAd.getIcon().getHeight());
                jsonObj.put("icon", icon);
            }
            if (nativeAd.getScreenshots() != null && !nativeAd.getScreenshots().isEmpty()) {
                JSONArray screenArray = new JSONArray();
                for (int i = 0; i < nativeAd.getScreenshots().size(); i++) {
                    JSONObject screenshot = new JSONObject();
                    screenshot.put("src", nativeAd.getScreenshots().get(i).getSrc());
                    screenshot.put("width", nativeAd.getScreenshots().get(i).getWidth());
                    screenshot.put("height", nativeAd.getScreenshots().get(i).getHeight());
                    screenArray.put(screenshot);
                }
                jsonObj.put("screenshots", screenArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting jsonObj to null makes the method return the empty string instead of a partly
            // built object.
            jsonObj = null;
        }
        return jsonObj != null ? jsonObj.toString() : "";
    }

}
