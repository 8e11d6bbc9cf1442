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
     * Ids under the downloading mark come first, then ids under the common mark. A mark with no
     * list or an empty list is skipped.
     */
    public List getDownloadingList() {
        lock.readLock().lock();

        try {
            VideoApplication videoApp = (VideoApplication) this.application;

            List marks = new ArrayList(2);
            marks.add(videoApp.getTaskConfigSet().getDownloadingTaskMark());
            marks.add(videoApp.getTaskConfigSet().getCommonTaskMark());
            List exactList = new ArrayList();
            for (ATaskMark mark : (List<ATaskMark>) marks) {
                List itemIds = (List) markIds.get(mark);
                if (itemIds == null || itemIds.size() <= 0)
                    continue;

                for (Long id : (List<Long>) itemIds)
                    exactList.add(items.get(id));
            }

            return exactList;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Same order as getDownloadingList, with the waiting mark first and then the common mark.
     * Items under the common mark therefore appear in both lists.
     */
    public List getWaitingList() {
        lock.readLock().lock();
        try {
            VideoApplication videoApp = (VideoApplication) this.application;

            List marks = new ArrayList(2);
            marks.add(videoApp.getTaskConfigSet().getWaitingTaskMark());
            marks.add(videoApp.getTaskConfigSet().getCommonTaskMark());
            List exactList = new ArrayList();
            for (ATaskMark mark : (List<ATaskMark>) marks) {
                List itemIds = (List) markIds.get(mark);
                if (itemIds == null || itemIds.size() <= 0)
                    continue;

                for (Long id : (List<Long>) itemIds)
                    exactList.add(items.get(id));
            }

            return exactList;
        } finally {
            lock.readLock().unlock();
        }
    }
}
