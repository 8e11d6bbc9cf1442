package com.dalneno.air.platform.api.impl;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.sign.RequestSigner;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.net.HttpRequest;
import com.dalneno.base.android.mob.service.impl.HttpMobService;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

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

    /**
     * Every request carries one header, common, holding the signed JSON of the default device
     * fields. A new RequestSigner per request gives each header a fresh ts.
     */
    @Override
    protected void initRequestHeaders(HttpRequest headers, ProtocolWrap param) {
        headers.addHeader("common", new RequestSigner().toSignedJson(param.getUrlParams()));
    }

    @Override
    protected String getDefaultHostUrl() {
        return "http://api.platform.example";
    }


}
