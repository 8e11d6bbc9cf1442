/*
 * Reads the "result" object of the update-check reply into a new ClientUpdateInfo that
 * getUpdateInfo returns; before parsing it returns null.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of cfg/checkUpdate/v1: the newest client the server offers.
 */
public class ClientUpdateParser extends ACheckableJsonParser {

    private ClientUpdateInfo updateInfo;

    public ClientUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    protected void parserContent(JSONObject response) throws JSONException {
        JSONObject content = response.getJSONObject("result");
        updateInfo = new ClientUpdateInfo();
        // versionCode is required, and getInt throws a JSONException when it is missing, as
        // getJSONObject does without "result"; the other fields fall back to "" or 0.
        updateInfo.setVersionCode(content.getInt("versionCode"));
        updateInfo.setVersion(content.optString("version"));
        updateInfo.setType(content.optInt("type"));
        updateInfo.setUrl(content.optString("url"));
        updateInfo.setMinVersionCode(content.optInt("minVersionCode"));
        updateInfo.setContent(content.optString("content"));
    }
}
