package com.dalneno.analytics.core;

/**
 * Told the install id; isReset means the id replaces whatever was held before.
 */
public interface IdListener {
    void onIdUpdated(String id, boolean isReset);
}
