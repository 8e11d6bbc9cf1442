package com.dalneno.base.android.mob.task.mark;

/**
 * The client-update check; its result is a ClientUpdateInfo.
 */
public class ClientUpdateDownloadTaskMark extends ATaskMark {
}
