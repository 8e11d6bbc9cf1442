package com.dalneno.base.android.mob.model;

/**
 * An item the info caches keep, under its id.
 */
public interface InfoItem {
    long getId();
}
