/*
 * Checks the two cache kinds against a recording listener, with no application. MarkCache keeps
 * items under task marks and by id, and StateCache keeps items in buckets by status. Each change
 * the tests make is expected to reach the listener as one callback carrying the item. Store
 * appends those items to told, so the tests can compare the whole sequence of changes in order.
 * InfoCache and DownloadCache are subclasses with just a constructor, used to build the two
 * caches.
 */
package com.dalneno.base.android.mob.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.mark.MarkCache;
import com.dalneno.base.android.mob.cache.mark.MarkCacheStore;
import com.dalneno.base.android.mob.cache.state.StateCache;
import com.dalneno.base.android.mob.cache.state.StateCacheStore;
import com.dalneno.base.android.mob.callback.cache.CacheChangeListener;
import com.dalneno.base.android.mob.model.BaseItem;
import com.dalneno.base.android.mob.model.BaseMediaInfo;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.model.InfoItem;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheTest {
    /**
     * Records every item the caches report, from either callback, into one list in arrival order.
     */
    static class Store implements CacheChangeListener {
        final List<Object> told = new ArrayList<Object>();

        @Override
        public void onInfoCacheChanged(InfoItem item) {
            told.add(item);
        }

        @Override
        public void onDownloadCacheChanged(DownloadItem task) {
            told.add(task);
        }
    }

    static class InfoCache extends MarkCache {
        InfoCache(AMApplication application, MarkCacheStore store) {
            super(application, store);
        }
    }

    static class DownloadCache extends StateCache {
        DownloadCache(AMApplication application, StateCacheStore store) {
            super(application, store);
        }
    }

    private static BaseMediaInfo info(long id) {
        BaseMediaInfo info = new BaseMediaInfo();
        info.setId(id);
        return info;
    }

    @Test
    public void aMarkCacheKeepsItemsUnderTheirMarksAndTellsItsStore() {
        Store store = new Store();
        MarkCache cache = new InfoCache(null, store);
        ATaskMark first = new ATaskMark();
        ATaskMark second = new ATaskMark();
        BaseMediaInfo a = info(1);
        BaseMediaInfo b = info(2);

        // Adding a to first twice keeps one entry under that mark, yet each of the four calls is
        // reported to the store.
        cache.addItem(first, a);
        cache.addItem(first, b);
        cache.addItem(first, a);
        cache.addItem(second, a);
        assertEquals(Arrays.asList(a, b), cache.getTaskItems(first));
        assertEquals(Arrays.asList(a), cache.getTaskItems(second));
        // Items can also be found by id across marks.
        assertSame(b, cache.getItem(2));
        assertEquals(Arrays.asList(a, b, a, a), store.told);

        // resetState is expected to empty the mark's list and put its status back to 3, the value
        // a fresh mark has in TaskTest.
        first.setTaskStatus(0);
        cache.resetState(first);
        assertEquals(0, cache.getTaskItems(first).size());
        assertEquals(3, first.getTaskStatus());
        // b was only under first, so it leaves the id lookup and is reported once more; a stays
        // because second still holds it.
        assertNull(cache.getItem(2));
        assertSame(a, cache.getItem(1));
        assertEquals(Arrays.asList(a, b, a, a, b), store.told);

        // Clearing drops everything and reports each remaining item once, which here is only a.
        cache.clear();
        assertNull(cache.getItem(1));
        assertEquals(0, cache.getTaskItems(second).size());
        assertEquals(Arrays.asList(a, b, a, a, b, a), store.told);
    }

    @Test
    public void aStateCacheMovesAnItemBetweenStatusBucketsAndTellsItsStore() {
        Store store = new Store();
        StateCache cache = new DownloadCache(null, store);
        BaseItem item = new BaseItem();
        item.setId(5);
        item.setStatus(6);

        // The item enters the bucket of its own status, 6.
        cache.addItem(item);
        assertEquals(1, cache.getCountByStatus(6));
        // Moving to 5 takes it out of bucket 6 and also sets the item's status.
        cache.setStatus(item, 5);
        assertEquals(5, item.getStatus());
        assertEquals(0, cache.getCountByStatus(6));
        assertEquals(Arrays.asList(item), cache.getItemsByStatus(5));
        // A status of 9 is expected to put the item back into bucket 6.
        cache.setStatus(item, 9);
        assertEquals(0, cache.getCountByStatus(5));
        assertEquals(Arrays.asList(item), cache.getItemsByStatus(6));
        assertSame(item, cache.getItem(5));
        // Progress adds up: 100 then 28 gives a downloaded size of 128.
        cache.updateProgress(item, 100);
        cache.updateProgress(item, 28);
        assertEquals(128.0, item.getDownloadedSize(), 0);
        // One report each for the add, the two status changes and the two progress updates.
        assertEquals(5, store.told.size());

        cache.remove(5);
        // The second remove of the same id finds nothing and reports nothing, so the count only
        // goes from five to six.
        cache.remove(5);
        assertNull(cache.getItem(5));
        assertEquals(0, cache.getItems().size());
        assertEquals(6, store.told.size());
        assertSame(item, store.told.get(5));
    }

    @Test
    public void aStatusChangeAddsAnItemTheStateCacheDidNotKeep() {
        Store store = new Store();
        StateCache cache = new DownloadCache(null, store);
        BaseItem done = new BaseItem();
        done.setId(1);
        BaseItem running = new BaseItem();
        running.setId(2);

        // Neither item was added first. Setting a status adds each one to the cache in call order
        // and reports it.
        cache.setStatus(done, 4);
        cache.setStatus(running, 5);
        assertEquals(Arrays.asList(done, running), cache.getItems());
        assertEquals(Arrays.asList(done, running), store.told);
    }
}
