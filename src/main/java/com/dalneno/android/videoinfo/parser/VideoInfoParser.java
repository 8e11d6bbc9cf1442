/*
 * Expands result.video into one VideoItem per entry of its formats array. Each item gets the
 * shared video id, title, page URL, duration and thumbnail, plus the per-format quality,
 * extension, size and URL. getFormats returns an empty list when video is missing.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoParser extends ACheckableJsonParser {

    private List formats;

    public List getFormats() {
        return formats;
    }

    @Override
    protected void parserContent(JSONObject response) {
        formats = new ArrayList();
        JSONObject result = response.optJSONObject("result");
        // Requires result to be present, because a missing result makes this line throw
        // NullPointerException. Likewise, a video without formats makes the length call below
        // throw.
        JSONObject videoInfo = result.optJSONObject("video");
        if (videoInfo != null) {
            long videoId = videoInfo.optLong("id");
            String title = videoInfo.optString("title");
            String webUrl = videoInfo.optString("url");
            String duration = videoInfo.optString("duration");
            String thumbnail = videoInfo.optString("thumbnail");
            JSONArray formatArray = videoInfo.optJSONArray("formats");
            int length = formatArray.length();
            for (int i = 0; i < length; i++) {
                VideoItem item = new VideoItem();
                JSONObject format = formatArray.optJSONObject(i);
                item.setVideoId(videoId);
                item.setTitle(title);
                item.setWebUrl(webUrl);
                item.setDuration(duration);
                // The quality label is stored in the localUrl field.
                item.setLocalUrl(format.optString("quality"));
                item.setExt(format.optString("ext"));
                item.setWidth(format.optInt("width"));
                item.setHeight(format.optInt("height"));
                item.setFileSize(format.optLong("filesize"));
                String url = format.optString("url");
                item.setDownloadUrl(url);
                // 一个url只有一个id
                item.setId(url.hashCode());
                // The thumbnail is bound to the item's icons.
                ImageLoader.bindUrl(item.getImages(), thumbnail);
                formats.add(item);
            }
        }
    }

}
