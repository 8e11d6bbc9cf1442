package com.dalneno.base.android.mob.cache.state;

import com.dalneno.base.android.mob.model.DownloadItem;

/**
 * Told by a state cache of each item it adds, changes or drops.
 */
public interface StateCacheStore {
    void onDownloadCacheChanged(DownloadItem task);
}
