package com.dalneno.air.platform.plugin2;

import com.dalneno.air.platform.advert.AdvertProvider;

import java.util.HashMap;

/**
 * 插件信息Map，key: String，value: AdvertProvider
 */
public class PluginInfoCache {

    private HashMap infos;

    public PluginInfoCache() {
        infos = new HashMap();
    }

    /**
     * Returns null for an unknown key; put is the only writer of the private map, so the cast
     * holds.
     */
    public AdvertProvider get(String key) {
        return (AdvertProvider) infos.get(key);
    }

    public void put(String key, AdvertProvider info) {
        infos.put(key, info);
    }

    public AdvertProvider remove(String key) {
        return (AdvertProvider) infos.remove(key);
    }


}
