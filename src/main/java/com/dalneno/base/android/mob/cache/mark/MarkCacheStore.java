package com.dalneno.base.android.mob.cache.mark;

import com.dalneno.base.android.mob.model.InfoItem;

/**
 * Told by a mark cache of each item it adds or drops.
 */
public interface MarkCacheStore {
    void onInfoCacheChanged(InfoItem item);
}
