/*
 * Holds m3u8 download tasks in a mark-keyed cache and offers two operations. One lists the tasks
 * under the initial m3u8 download-list mark whose state equals a given value. The other deletes a
 * task id from every mark and from the item store. Listing holds the read lock and removal holds
 * the write lock.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.task.mark.local.InitM3u8DownloadListTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.mark.MarkCache;
import com.dalneno.base.android.mob.cache.mark.MarkCacheStore;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.util.ArrayList;
import java.util.List;

public class M3u8TaskCache extends MarkCache {
    private VideoApplication videoApp;

    public M3u8TaskCache(AMApplication app, MarkCacheStore dataStore) {
        super(app, dataStore);
        videoApp = (VideoApplication) app;
    }


    /**
     * 根据状态返回任务列表
     *
     * @param status 指定的任务状态
     * @return 任务列表
     */
    public List getTasksByStatus(int status) {
        lock.readLock().lock();
        try {
            List list = new ArrayList();
            InitM3u8DownloadListTaskMark initMark = videoApp.getTaskMarkFactory().getInitM3u8DownloadListMark();
            // Items are read from the cache that the application returns from getM3u8TaskCache, in
            // that mark's order.
            ArrayList itms = videoApp.getM3u8TaskCache().getTaskItems(initMark);
            for (LocalVideoItem itm : (ArrayList<LocalVideoItem>) itms) {
                // State is the BaseItem status, so getTasksByStatus(3) returns every listed task
                // whose status is 3, keeping the mark's order.
                if (itm.getState() == status)
                    list.add(itm);
            }

            return list;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 移除指定任务
     *
     * @param taskId 指定任务的Id
     */
    public void removeTask(long taskId) {
        lock.writeLock().lock();
        try {
            // Only the value lists are changed inside the loop, never the key set being iterated.
            for (ATaskMark mark : markIds.keySet()) {
                List<Long> ids = markIds.get(mark);
                if (ids.contains(taskId)) {
                    // Boxing to Long makes both removals go by value, so the id entry itself is
                    // dropped rather than an element at a position.
                    ids.remove(Long.valueOf(taskId));
                    // The item is removed the first time the id is found under a mark; later marks
                    // that hold the same id still have their id entries removed.
                    items.remove(Long.valueOf(taskId));
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
