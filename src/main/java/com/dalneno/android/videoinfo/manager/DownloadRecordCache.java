/*
 * Keeps MediaProgress records in a StateCache, filing each one under a status map and in the
 * general item store, and finds records by a parent id. Writes take the inherited write lock and
 * reads take the read lock, so putRecords and getRecordsByParentId never run their bodies at the
 * same time.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.state.StateCache;
import com.dalneno.base.android.mob.cache.state.StateCacheStore;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordCache extends StateCache {

    public DownloadRecordCache(AMApplication app, StateCacheStore dataStore) {
        super(app, dataStore);
    }

    /**
     * 返回指定记录Id下的记录列表
     *
     * @param recordId 记录的Id
     */
    public List getRecordsByParentId(long recordId) {
        lock.readLock().lock();

        try {
            List canceledItems = new ArrayList();
            List records = getItems();
            // The unchecked cast means any element that is not a MediaProgress throws
            // ClassCastException here.
            for (MediaProgress record : (List<MediaProgress>) records) {
                // The parent id is compared with the record's duration value, and a record matches
                // only when that value equals recordId exactly.
                long videoId = record.getDuration();
                if (videoId != recordId)
                    continue;

                canceledItems.add(record);
            }
            return canceledItems;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void putRecords(List records) {
        lock.writeLock().lock();

        try {
            for (MediaProgress itm : (List<MediaProgress>) records) {
                // Statuses 4 and 5 get their own maps, and every other status goes under key 6;
                // for example, a record with status 2 is filed in map 6.
                switch (itm.getStatus()) {
                    case 4:
                        stateMaps.get(4).put(itm.getId(), itm);
                        break;
                    case 5:
                        stateMaps.get(5).put(itm.getId(), itm);
                        break;
                    default:
                        stateMaps.get(6).put(itm.getId(), itm);
                        break;
                }

                // Each record is also added through addItem, so it sits both in its status map and
                // in the cache's item store.
                addItem(itm);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

}
