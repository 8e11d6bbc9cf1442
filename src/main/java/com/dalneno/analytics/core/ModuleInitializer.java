package com.dalneno.analytics.core;

import android.content.Context;

import com.dalneno.common.CommonModule;

/**
 * Connects the analytics SDK to the common module: hands the module's install id to the listener.
 */
public final class ModuleInitializer {

    public static void init(Context context, IdListener listener) {
        String installId = CommonModule.getInstallId(context);

        // The stored id is the whole current value, so it is passed as a reset.
        if (installId != null && listener != null) {
            listener.onIdUpdated(installId, true);
        }
    }

    private ModuleInitializer() {
    }
}
