package com.dalneno.analytics.core;

/**
 * A startup that could not be reported at once, stored until it can.
 */
final class EventRecord {
    /**
     * The row id once stored, 0 before.
     */
    long id;
    long time;
    String sessionId;
    int startupType;
    boolean miuiSystem;
}
