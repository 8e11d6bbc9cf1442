/*
 * Parses a banner response into a VideoSeries whose items are VideoMediaInfo entries.
 * parserContent reads result.banners, takes only the first banner's editor array, and hands it to
 * parseBanners. parseBanners maps each element to a media item with a title, the desc value as its
 * URL, an image and an optional jump target. getResult returns null until the first parse.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.android.jumpsdk.bean.JumpInfo;
import com.dalneno.android.videoinfo.model.VideoMediaInfo;
import com.dalneno.android.videoinfo.model.VideoSeries;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播广告位
 */
public class BannerParser extends ACheckableJsonParser {

    private VideoSeries result;

    public VideoSeries getResult() {
        return result;
    }

    @Override
    protected void parserContent(JSONObject response) throws JSONException {
        // A new series is created on every call, so a response without banners gives a series
        // whose items were never set.
        result = new VideoSeries();
        JSONObject content = response.optJSONObject("result");
        JSONArray banners = content == null ? null : content.optJSONArray("banners");
        if (banners != null && banners.length() > 0) {
            // Only banners[0] is read; any later banners are ignored.
            content = banners.getJSONObject(0);
            JSONArray seriesItems = content.optJSONArray("editor");
            result.setItems(parseBanners(seriesItems));
        }
    }

    private List parseBanners(JSONArray seriesItems) {
        List list = new ArrayList();
        // A missing editor array counts as length 0, so the returned list is empty rather than
        // null.
        int length = seriesItems == null ? 0 : seriesItems.length();
        for (int i = 0; i < length; i++) {
            VideoMediaInfo mediaInfo = new VideoMediaInfo();
            JSONObject item = seriesItems.optJSONObject(i);
            // The id comes from the new object's hashCode, not from the JSON.
            mediaInfo.setId(mediaInfo.hashCode());
            mediaInfo.setName(item.optString("title"));
            mediaInfo.setUrl(item.optString("desc"));
            ImageLoader.bindUrl(mediaInfo.getImages(), item.optString("imgUrl"));
            // A jump is attached only when clientEvent exists and is a JSON object. cact becomes
            // the jump type and defaults to 0 when absent.
            if (item.has("clientEvent")) {
                // 跳转地址
                JumpInfo jump = new JumpInfo();
                JSONObject clientEvent = item.optJSONObject("clientEvent");
                if (clientEvent != null) {
                    jump.setType(clientEvent.optInt("cact"));
                    jump.setUrl(clientEvent.optString("targetUrl"));
                    mediaInfo.setJumpInfo(jump);
                }
            }
            list.add(mediaInfo);
        }
        return list;
    }

}
