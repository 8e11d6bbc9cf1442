/*
 * SQLite helper for the analytics store, where schema creation and upgrades both delegate to
 * DatabaseSchema.
 */
package com.dalneno.analytics.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AnalyticsDatabase extends BaseDatabaseHelper {
  
    AnalyticsDatabase(Context context) {
        // Settings come from a DatabaseConfig built on the given context.
        super(new DatabaseConfig(context));
    }
    
    /**
     * Opens the database at this path with the schema version.
     */
    AnalyticsDatabase(String dbPath) {
        super(dbPath, DatabaseConfig.VERSION);
    }
    
    

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseSchema.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all tables and recreates them, discarding stored rows instead
        // of migrating them.
        DatabaseSchema.dropTables(db);
        DatabaseSchema.createTables(db);
    }
}
