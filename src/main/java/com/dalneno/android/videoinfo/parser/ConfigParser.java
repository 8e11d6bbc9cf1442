/*
 * Parses the config response's result object into a CloudConfig. It fills five URL and text fields
 * and copies ad slot ids from the nested ad object into the config's params map. When result is
 * missing, config keeps its previous value, which is null until a response with result has been
 * parsed.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.Map;

import org.json.JSONObject;

public class ConfigParser extends ACheckableJsonParser {

    private CloudConfig config;

    public CloudConfig getConfig() {
        return config;
    }

    @Override
    protected void parserContent(JSONObject response) {
        JSONObject content = response.optJSONObject("result");
        if (content != null) {
            config = new CloudConfig();
            // optString yields an empty string for an absent key, so every field is set even when
            // the server omits it.
            config.setPrivacyUrl(content.optString("privacy"));
            config.setUserServiceUrl(content.optString("userService"));
            config.setDownloadUrl(content.optString("downloadUrl"));
            config.setShareContent(content.optString("shareTxt"));
            config.setHelpUrl(content.optString("defaultPage"));

            // 存放广告位
            Map params = config.getParams();
            JSONObject adConfig = content.optJSONObject("ad");
            // Without an ad object the params map is left as getParams returned it. Otherwise all
            // eight keys are stored under their JSON names, each empty if missing.
            if (adConfig != null) {
                params.put("key", adConfig.optString("key"));
                params.put("downloresolution_banner", adConfig.optString("downloresolution_banner"));
                params.put("downlomamanger_banner", adConfig.optString("downlomamanger_banner"));
                params.put("loading", adConfig.optString("loading"));
                // 橱窗
                params.put("home_wall_banner_id", adConfig.optString("home_wall_banner_id"));
                params.put("push_carousel", adConfig.optString("push_carousel"));
                params.put("push_list", adConfig.optString("push_list"));
                params.put("home_wall_banner_position", adConfig.optString("home_wall_banner_position"));
            }
        }
    }

}
