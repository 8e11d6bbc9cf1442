/*
 * Platform API layer over LocalMobService that hands network work to the HttpPlatformService it is
 * given and keeps downloads on the device. fetchPluginInfoList passes the server's list through
 * unchanged. airDownloadLoader writes the fetched bytes to private storage and reports the url,
 * the size and the local path.
 */
package com.dalneno.air.platform.api.impl;

import android.content.Context;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.api.PlatformApiService;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dalneno.air.platform.plugin.PluginInfo;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.impl.LocalMobService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LocalPlatformService extends LocalMobService implements
        PlatformApiService {
    protected HttpPlatformService httpService;
    protected PlatformModule module;

    public LocalPlatformService(HttpPlatformService httpService, AMApplication application, PlatformModule module) {
        super(httpService, application);
        this.httpService = httpService;
        this.module = module;
    }

    /**
     * Run by PlatformTaskFactory's fetch task.
     */
    public List fetchPluginInfoList() {
        return httpService.fetchPluginInfoList();
    }

    /**
     * Run by PlatformTaskFactory's download task: saves the file at the url in the application's
     * plugins directory under the plugin's id.
     */
    public AirDownloadInfo airDownloadLoader(PluginInfo plugin, String url) throws IOException {
        byte[] data = httpService.airDownloadLoader(url);
        // getDir creates the private plugins directory if needed. Because the file is named by
        // plugin id, a second download of the same id overwrites the first.
        File file = new File(imContext.getDir("plugins", Context.MODE_PRIVATE), plugin.getId());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        AirDownloadInfo info = new AirDownloadInfo();
        info.setUrl(url);
        info.setFileSize(data.length);
        info.setLocalPath(file.getPath());
        return info;
    }
}
