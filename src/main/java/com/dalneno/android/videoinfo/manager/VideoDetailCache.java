/*
 * A MarkCache with no behaviour of its own; the constructor hands the application and store
 * unchanged to the superclass.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.mark.MarkCache;
import com.dalneno.base.android.mob.cache.mark.MarkCacheStore;

public class VideoDetailCache extends MarkCache {
    public VideoDetailCache(AMApplication app, MarkCacheStore dataStore) {
        super(app, dataStore);
    }
}
