/*
 * Stores an updated id as the install id only when it is flagged as a reset.
 */
package com.dalneno.analytics.core;

public class IdSetter implements IdListener {

    @Override
    public void onIdUpdated(String id, boolean isReset) {
        if (isReset) {
            GlobalConfig.installId = id;
        }
    }
}
