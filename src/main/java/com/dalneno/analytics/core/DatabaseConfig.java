package com.dalneno.analytics.core;

import android.content.Context;

/**
 * Where the analytics database lives in the app's database folder, and its schema version.
 */
final class DatabaseConfig {
    static final String NAME = "fl_analytics.db";
    static final int VERSION = 1;

    final String path;
    final int version;

    DatabaseConfig(Context context) {
        this.path = context.getDatabasePath(NAME).getPath();
        this.version = VERSION;
    }
}
