/*
 * Parser for responses whose content is not needed; parserContent reads nothing from the response.
 */
package com.dalneno.android.videoinfo.parser;

import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONObject;

public class EmptyParser extends ACheckableJsonParser {
    @Override
    protected void parserContent(JSONObject response) {
    }
}
