package com.dalneno.air.platform.plugin2;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件信息Map，key: String，value: AdvertProvider; and the fetched plugin lists, by task mark
 */
public class PluginInfoCache {

    private HashMap<String, AdvertProvider> providers;
    private HashMap<ATaskMark, List> items;

    public PluginInfoCache() {
        providers = new HashMap<String, AdvertProvider>();
        items = new HashMap<ATaskMark, List>();
    }

    /**
     * Returns null for an unknown key.
     */
    public AdvertProvider getAdvertProvider(String key) {
        return providers.get(key);
    }

    public void put(String key, AdvertProvider provider) {
        providers.put(key, provider);
    }

    public AdvertProvider remove(String key) {
        return providers.remove(key);
    }

    /**
     * The list stored under the mark of the task that fetched it. Never null: an unknown mark gets
     * an empty list, kept from then on, so a later putItems fills the list callers already hold.
     */
    public List getItems(ATaskMark mark) {
        List list = items.get(mark);
        if (list == null) {
            list = new ArrayList();
            items.put(mark, list);
        }
        return list;
    }

    public void putItems(ATaskMark mark, List list) {
        getItems(mark).addAll(list);
    }


}
