package com.dalneno.base.android.mob.callback.cache;

import com.dalneno.base.android.mob.cache.mark.MarkCacheStore;
import com.dalneno.base.android.mob.cache.state.StateCacheStore;

/**
 * Told of every change in the application's caches, info and download alike.
 */
public interface CacheChangeListener extends MarkCacheStore, StateCacheStore {
}
