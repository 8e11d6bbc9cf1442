/*
 * Client for the platform server, built on HttpMobService. Every request it sends carries a
 * "common" header of signed device parameters, which initRequestHeaders fills in.
 * fetchPluginInfoList requests the plugin-list path and turns the JSON reply into PluginInfo
 * objects that hold only their ids. airDownloadLoader fetches the raw bytes at a given url.
 * LocalPlatformService is built on top of this class and delegates its network work to it.
 */
package com.dalneno.air.platform.api.impl;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.plugin.PluginInfo;
import com.dalneno.air.platform.sign.RequestSigner;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.net.HttpRequest;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;
import com.dalneno.base.android.mob.service.impl.HttpMobService;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http Servcie
 *
 */
public class HttpPlatformService extends HttpMobService {
    private ProtocolFactory factory;
    private PlatformModule module;

    public HttpPlatformService(final AMApplication application, final ProtocolFactory factory,
                               PlatformModule module) {
        super(application, factory);
        this.factory = factory;
        this.module = module;
    }

    @Override
    protected void initRequestHeaders(HttpRequest headers, ProtocolWrap param) {
        // Each request gets a new RequestSigner, so its header carries a fresh ts value and a sign
        // computed over this request's url params only.
        headers.addHeader("common", new RequestSigner().toSignedJson(param.getUrlParams()));
    }

    /**
     * The platform server named by the system property air.platform.url; none when it is unset,
     * since the platform's own host cannot be had.
     */
    @Override
    protected String getDefaultHostUrl() {
        return System.getProperty("air.platform.url");
    }

    /**
     * The platform's plugin list: {"code":0,"result":{"plugins":[{"id":"..."}, ...]}}.
     */
    public List fetchPluginInfoList() throws ActionException {
        ProtocolWrap wrap = new ProtocolWrap();
        wrap.setUrlPath("/plugin/getPluginList/v1");
        byte[] data = requestServiceResource(wrap);
        final List plugins = new ArrayList();
        // parserJson calls parserContent back with the parsed reply, and ids are added to plugins
        // in array order. For example, {"plugins":[{"id":"a"},{"id":"b"}]} yields two entries, a
        // then b. If the result, plugins or id key is missing, org.json throws JSONException.
        new ACheckableJsonParser() {
            @Override
            protected void parserContent(JSONObject response) throws JSONException {
                JSONArray list = response.getJSONObject("result").getJSONArray("plugins");
                for (int i = 0; i < list.length(); i++) {
                    PluginInfo plugin = new PluginInfo();
                    plugin.setId(list.getJSONObject(i).getString("id"));
                    plugins.add(plugin);
                }
            }
        }.parserJson(data);
        return plugins;
    }

    /**
     * The file at the url, whole.
     */
    public byte[] airDownloadLoader(String url) throws ActionException {
        ProtocolWrap wrap = new ProtocolWrap();
        // The whole url goes in as the host, and no url path is set, unlike in the plugin-list
        // request.
        wrap.setHost(url);
        return requestServiceResource(wrap);
    }

}
