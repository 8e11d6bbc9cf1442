package com.dalneno.analytics.core;

/**
 * One session: from the resume that started it to the last pause before its timeout.
 */
final class SessionInfo {
    /**
     * The row id once stored, 0 before.
     */
    long id;
    String sessionId;
    long startTime;
    long endTime;
}
