/*
 * A StateCache with no behaviour of its own; the constructor passes the application and store
 * straight to the superclass.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.base.android.mob.AMApplication;

public class MetaCache extends com.dalneno.base.android.mob.cache.state.StateCache {
    public MetaCache(AMApplication app, com.dalneno.base.android.mob.cache.state.StateCacheStore dataStore) {
        super(app, dataStore);
    }
}
