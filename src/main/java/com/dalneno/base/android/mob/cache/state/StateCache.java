package com.dalneno.base.android.mob.cache.state;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.BaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Download items by id, sorted by status into buckets: 4 (done), 5 (running) and 6 (every other
 * status, such as 6 waiting or 9 failed). An item is in one bucket at a time, the one of its
 * status. The store is told of every item added, changed or dropped.
 */
public class StateCache {
    protected final AMApplication application;
    protected final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    protected final Map<Integer, Map<Long, BaseItem>> stateMaps = new HashMap<Integer, Map<Long, BaseItem>>();
    private final StateCacheStore store;

    public StateCache(AMApplication application, StateCacheStore store) {
        this.application = application;
        this.store = store;
        stateMaps.put(4, new LinkedHashMap<Long, BaseItem>());
        stateMaps.put(5, new LinkedHashMap<Long, BaseItem>());
        stateMaps.put(6, new LinkedHashMap<Long, BaseItem>());
    }

    private Map<Long, BaseItem> bucketOf(int status) {
        return stateMaps.get(status == 4 || status == 5 ? status : 6);
    }

    // Puts the item into the bucket of its status, out of any other; the caller holds the write lock.
    private void file(BaseItem item) {
        Long id = item.getId();
        for (Map<Long, BaseItem> bucket : stateMaps.values()) {
            bucket.remove(id);
        }
        bucketOf(item.getStatus()).put(id, item);
    }

    /**
     * A new list of every item: the done ones, then the running ones, then the rest.
     */
    public List getItems() {
        lock.readLock().lock();
        try {
            List<BaseItem> list = new ArrayList<BaseItem>();
            list.addAll(stateMaps.get(4).values());
            list.addAll(stateMaps.get(5).values());
            list.addAll(stateMaps.get(6).values());
            return list;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Keeps the item under its status, in place of any item with its id.
     */
    public void addItem(BaseItem item) {
        lock.writeLock().lock();
        try {
            file(item);
        } finally {
            lock.writeLock().unlock();
        }
        store.onDownloadCacheChanged(item);
    }

    /**
     * Keeps every item of the lists, each under its own status.
     */
    public void putDownloadMap(Map<Integer, ? extends List<? extends BaseItem>> map) {
        List<BaseItem> added = new ArrayList<BaseItem>();
        lock.writeLock().lock();
        try {
            for (List<? extends BaseItem> list : map.values()) {
                for (BaseItem item : list) {
                    file(item);
                    added.add(item);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
        for (BaseItem item : added) {
            store.onDownloadCacheChanged(item);
        }
    }

    /**
     * The item with that id; null when there is none.
     */
    public BaseItem getItem(long id) {
        lock.readLock().lock();
        try {
            for (Map<Long, BaseItem> bucket : stateMaps.values()) {
                BaseItem item = bucket.get(id);
                if (item != null) {
                    return item;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Gives the item the status and moves it into that status's bucket; an item not kept yet is
     * kept from now on.
     */
    public void setStatus(BaseItem item, int status) {
        lock.writeLock().lock();
        try {
            item.setStatus(status);
            file(item);
        } finally {
            lock.writeLock().unlock();
        }
        store.onDownloadCacheChanged(item);
    }

    /**
     * Adds the bytes just downloaded to the item's downloaded size.
     */
    public void updateProgress(BaseItem item, long bytes) {
        lock.writeLock().lock();
        try {
            item.setDownloadedSize(item.getDownloadedSize() + bytes);
        } finally {
            lock.writeLock().unlock();
        }
        store.onDownloadCacheChanged(item);
    }

    /**
     * Drops the item with that id, if there is one.
     */
    public void remove(long id) {
        BaseItem removed = null;
        lock.writeLock().lock();
        try {
            for (Map<Long, BaseItem> bucket : stateMaps.values()) {
                BaseItem item = bucket.remove(id);
                if (item != null) {
                    removed = item;
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (removed != null) {
            store.onDownloadCacheChanged(removed);
        }
    }

    /**
     * A new list of the items in the bucket of that status (6 holds every status but 4 and 5).
     */
    public List getItemsByStatus(int status) {
        lock.readLock().lock();
        try {
            return new ArrayList<BaseItem>(bucketOf(status).values());
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * How many items are in the bucket of that status.
     */
    public int getCountByStatus(int status) {
        lock.readLock().lock();
        try {
            return bucketOf(status).size();
        } finally {
            lock.readLock().unlock();
        }
    }
}
