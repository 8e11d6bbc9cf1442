/*
 * Holds the names and DDL of the two analytics tables. createTables builds both on a fresh
 * database, and dropTables removes whichever exist, so dropping then creating rebuilds the schema.
 */
package com.dalneno.analytics.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The analytics tables: startup events not yet sent, and ended sessions not yet sent.
 */
final class DatabaseSchema {
    static final String EVENTS = "events";
    static final String SESSIONS = "sessions";

    static void createTables(SQLiteDatabase db) {
        // AUTOINCREMENT means an id is never reused after its row is deleted.
        db.execSQL("CREATE TABLE " + EVENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER,"
                + " session_id TEXT, startup_type INTEGER, miui INTEGER)");
        db.execSQL("CREATE TABLE " + SESSIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " session_id TEXT, start_time INTEGER, end_time INTEGER)");
    }

    static void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + SESSIONS);
    }

    private DatabaseSchema() {
    }
}
