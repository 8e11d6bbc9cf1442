/*
 * Builds two flat item lists from the mark-keyed cache inherited from MarkCache. Each method takes
 * two task marks from the application's mark factory in a fixed order, reads the id list stored
 * under each mark, and maps every id back to its item. Both methods hold the inherited read lock
 * for the whole walk, so they do not overlap any holder of the write lock. Each call returns a new
 * ArrayList that the caller can keep after the lock is released.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.mark.MarkCache;
import com.dalneno.base.android.mob.cache.mark.MarkCacheStore;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueueCache extends MarkCache {
    public DownloadQueueCache(AMApplication app, MarkCacheStore dataStore) {
        super(app, dataStore);
    }

    /**
     * Sites under the recommended-sites mark come first, then those under the favourite-sites
     * mark. A mark with no list or an empty list is skipped.
     */
    public List getDownloadingList() {
        // The lock is released in the finally block, so an exception during the walk cannot leave
        // it held.
        lock.readLock().lock();

        try {
            // The cast assumes the cache was built with a VideoApplication; any other
            // AMApplication makes it throw ClassCastException.
            VideoApplication videoApp = (VideoApplication) this.application;

            // The order of the two adds sets the order of the result; swapping them would put
            // favourite sites first.
            List<ATaskMark> marks = new ArrayList<ATaskMark>(2);
            marks.add(videoApp.getTaskMarkFactory().getRecommendVideoSiteListMark());
            marks.add(videoApp.getTaskMarkFactory().getInitFavorSiteMark());
            List exactList = new ArrayList();
            for (ATaskMark mark : marks) {
                List<Long> itemIds = markIds.get(mark);
                // A mark with no stored list is skipped here, so the loop below never iterates a
                // null list.
                if (itemIds == null || itemIds.size() <= 0)
                    continue;

                for (Long id : itemIds)
                    exactList.add(items.get(id));
            }

            return exactList;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Same order as getDownloadingList, with the all-sites mark first and then the favourite-sites
     * mark. Favourite sites therefore appear in both lists.
     */
    public List getWaitingList() {
        lock.readLock().lock();
        try {
            VideoApplication videoApp = (VideoApplication) this.application;

            List<ATaskMark> marks = new ArrayList<ATaskMark>(2);
            // Only this first mark differs from getDownloadingList; the gathering loop is the
            // same.
            marks.add(videoApp.getTaskMarkFactory().getAllVideoSiteListMark());
            marks.add(videoApp.getTaskMarkFactory().getInitFavorSiteMark());
            List exactList = new ArrayList();
            for (ATaskMark mark : marks) {
                List<Long> itemIds = markIds.get(mark);
                if (itemIds == null || itemIds.size() <= 0)
                    continue;

                for (Long id : itemIds)
                    exactList.add(items.get(id));
            }

            return exactList;
        } finally {
            lock.readLock().unlock();
        }
    }
}
