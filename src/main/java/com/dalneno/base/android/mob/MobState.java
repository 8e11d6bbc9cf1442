package com.dalneno.base.android.mob;

import android.content.Intent;

/**
 * A part of MobStateService, named in the services XML; it receives every start intent.
 */
public interface MobState {
    void handleIntent(Intent intent, int startId);

    void release();
}
