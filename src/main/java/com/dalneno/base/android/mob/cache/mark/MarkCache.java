package com.dalneno.base.android.mob.cache.mark;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.InfoItem;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Items kept by id and listed, in the order they came, under the task marks that loaded them. An
 * item may be listed under several marks and is kept while one of them lists it. The store is told
 * of every item added or dropped.
 */
public class MarkCache {
    protected final AMApplication application;
    protected final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    protected final Map<ATaskMark, List<Long>> markIds = new HashMap<ATaskMark, List<Long>>();
    protected final Map<Long, Object> items = new HashMap<Long, Object>();
    private final MarkCacheStore store;

    public MarkCache(AMApplication application, MarkCacheStore store) {
        this.application = application;
        this.store = store;
    }

    /**
     * Keeps the item under its id, in place of any item with that id, and lists it under the mark
     * unless it is listed there already.
     */
    public void addItem(ATaskMark mark, InfoItem item) {
        lock.writeLock().lock();
        try {
            Long id = item.getId();
            items.put(id, item);
            List<Long> ids = markIds.get(mark);
            if (ids == null) {
                ids = new ArrayList<Long>();
                markIds.put(mark, ids);
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        } finally {
            lock.writeLock().unlock();
        }
        store.onInfoCacheChanged(item);
    }

    /**
     * Lists exactly these items under the mark, in their order, in place of what it listed; the
     * items it no longer lists are dropped unless another mark lists them.
     */
    public void putItems(ATaskMark mark, List<? extends InfoItem> list) {
        List<Object> changed = new ArrayList<Object>();
        lock.writeLock().lock();
        try {
            List<Long> old = markIds.remove(mark);
            List<Long> ids = new ArrayList<Long>();
            for (InfoItem item : list) {
                items.put(item.getId(), item);
                if (!ids.contains(item.getId())) {
                    ids.add(item.getId());
                }
                changed.add(item);
            }
            markIds.put(mark, ids);
            dropUnlisted(old, changed);
        } finally {
            lock.writeLock().unlock();
        }
        tellStore(changed);
    }

    /**
     * Takes the item off the mark's list; it is dropped unless another mark lists it.
     */
    public void removeItem(ATaskMark mark, InfoItem item) {
        List<Object> dropped = new ArrayList<Object>();
        lock.writeLock().lock();
        try {
            List<Long> ids = markIds.get(mark);
            if (ids != null && ids.remove(Long.valueOf(item.getId()))) {
                List<Long> removed = new ArrayList<Long>();
                removed.add(item.getId());
                dropUnlisted(removed, dropped);
            }
        } finally {
            lock.writeLock().unlock();
        }
        tellStore(dropped);
    }

    /**
     * The item kept under that id; null when there is none.
     */
    public Object getItem(long id) {
        lock.readLock().lock();
        try {
            return items.get(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * A new list of the items under the mark, in the order they were listed; empty when it has none.
     */
    public ArrayList<Object> getTaskItems(ATaskMark mark) {
        lock.readLock().lock();
        try {
            ArrayList<Object> list = new ArrayList<Object>();
            List<Long> ids = markIds.get(mark);
            if (ids != null) {
                for (Long id : ids) {
                    Object item = items.get(id);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            return list;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Drops the mark's list, and the items no other mark lists, and sets the mark back to waiting so
     * that its items are loaded again.
     */
    public void resetState(ATaskMark mark) {
        List<Object> dropped = new ArrayList<Object>();
        lock.writeLock().lock();
        try {
            dropUnlisted(markIds.remove(mark), dropped);
        } finally {
            lock.writeLock().unlock();
        }
        mark.reinitTaskMark();
        tellStore(dropped);
    }

    /**
     * Drops every item and every mark's list.
     */
    public void clear() {
        List<Object> dropped;
        lock.writeLock().lock();
        try {
            dropped = new ArrayList<Object>(items.values());
            items.clear();
            markIds.clear();
        } finally {
            lock.writeLock().unlock();
        }
        tellStore(dropped);
    }

    // Drops each of the ids' items that no mark lists any more.
    private void dropUnlisted(List<Long> ids, List<Object> dropped) {
        if (ids != null) {
            for (Long id : ids) {
                if (!isListed(id) && items.containsKey(id)) {
                    dropped.add(items.remove(id));
                }
            }
        }
    }

    private boolean isListed(Long id) {
        for (List<Long> ids : markIds.values()) {
            if (ids.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private void tellStore(Collection<Object> dropped) {
        for (Object item : dropped) {
            store.onInfoCacheChanged((InfoItem) item);
        }
    }
}
