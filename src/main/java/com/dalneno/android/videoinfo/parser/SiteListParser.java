/*
 * Parses result.sitelist into VideoSiteItem objects, each marked TYPE_VIDEO. Each item gets its
 * ids, name, URL, extractor, render, comma-separated matchers and icon image. getSites returns an
 * empty list when result or sitelist is missing, and null before the first parse.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteListParser extends ACheckableJsonParser {

    private List sites;

    public List getSites() {
        return sites;
    }

    @Override
    protected void parserContent(JSONObject response) {
        sites = new ArrayList();
        JSONObject content = response.optJSONObject("result");
        if (content != null) {
            JSONArray siteList = content.optJSONArray("sitelist");
            int length = siteList == null ? 0 : siteList.length();
            for (int i = 0; i < length; i++) {
                VideoSiteItem site = new VideoSiteItem();
                // Each site gets its own list, so sites never share matcher lists.
                ArrayList subList = new ArrayList();
                site.setSourceType(VideoSiteItem.TYPE_VIDEO);
                JSONObject siteJson = siteList.optJSONObject(i);
                site.setCreateTime(siteJson.optLong("createTime"));
                site.setName(siteJson.optString("name"));
                site.setSiteId(siteJson.optLong("siteId"));
                site.setUrl(siteJson.optString("url"));
                site.setUserId(siteJson.optLong("userId"));
                site.setExtractor(siteJson.optString("extractor"));
                site.setRender(siteJson.optString("render"));
                // "a.com,b.com" becomes ["a.com", "b.com"], and an empty value leaves the matcher
                // list unset. split drops trailing empty strings but keeps inner ones, so "a,,b"
                // gives three entries.
                String matchers = siteJson.optString("matchers");
                if (!StringHelper.isEmpty(matchers)) {
                    Collections.addAll(subList, matchers.split(","));
                    site.setMatcherList(subList);
                }
                ImageLoader.bindUrl(site.getImages(), siteJson.optString("icon"));
                sites.add(site);
            }
        }
    }

}
