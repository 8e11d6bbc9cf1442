package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.service.ActionException;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a UTF-8 JSON answer of the form {"code":0,"msg":"...","result":{...}}. An answer without
 * "code" (JSON made by page JavaScript) counts as OK; any other code than 0 is an error.
 */
public abstract class ACheckableJsonParser {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reads the whole answer; subclasses take their content from its "result" object.
     */
    protected abstract void parserContent(JSONObject response) throws JSONException;

    /**
     * Checks the answer and hands it to parserContent.
     *
     * @throws ActionException for no data, JSON that does not parse, a non-zero code, or a
     *                         JSONException from parserContent
     */
    public void parserJson(byte[] data) {
        if (data == null) {
            throw new ActionException(-1, "no data");
        }
        JSONObject response;
        try {
            response = new JSONObject(new String(data, UTF_8));
        } catch (JSONException e) {
            throw new ActionException("bad JSON: " + e.getMessage(), e);
        }
        int code = response.has("code") ? response.optInt("code", -1) : 0;
        if (code != 0) {
            throw new ActionException(code, response.optString("msg"));
        }
        try {
            parserContent(response);
        } catch (JSONException e) {
            throw new ActionException("bad content: " + e.getMessage(), e);
        }
    }
}
