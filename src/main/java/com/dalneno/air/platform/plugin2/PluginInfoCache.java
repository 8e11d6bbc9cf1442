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

    private HashMap infos;
    private HashMap items;

    public PluginInfoCache() {
        infos = new HashMap();
        items = new HashMap();
    }

    /**
     * Returns null for an unknown key; put is the only writer of the private map, so the cast
     * holds.
     */
    public AdvertProvider getAdvertProvider(String key) {
        return (AdvertProvider) infos.get(key);
    }

    public void put(String key, AdvertProvider info) {
        infos.put(key, info);
    }

    public AdvertProvider remove(String key) {
        return (AdvertProvider) infos.remove(key);
    }

    /**
     * The list stored under the mark of the task that fetched it. Never null: an unknown mark gets
     * an empty list, kept from then on, so a later putItems fills the list callers already hold.
     */
    public List getItems(ATaskMark mark) {
        List list = (List) items.get(mark);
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
