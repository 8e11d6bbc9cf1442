package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.task.mark.ClientUpdateDownloadTaskMark;

/**
 * Keeps the framework's task marks, one instance each until clear.
 */
public class TaskMarkPool {
    private ClientUpdateDownloadTaskMark clientUpdateDownloadTaskMark;

    public synchronized ClientUpdateDownloadTaskMark getClientUpdateDownloadTaskMark() {
        if (clientUpdateDownloadTaskMark == null) {
            clientUpdateDownloadTaskMark = new ClientUpdateDownloadTaskMark();
        }
        return clientUpdateDownloadTaskMark;
    }

    public synchronized void clear() {
        clientUpdateDownloadTaskMark = null;
    }
}
