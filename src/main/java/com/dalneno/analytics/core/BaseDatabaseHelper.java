package com.dalneno.analytics.core;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens a database file by path, like SQLiteOpenHelper but without a Context: a new file gets
 * onCreate, a file of another version gets onUpgrade, both in one transaction.
 */
abstract class BaseDatabaseHelper {
    private final String path;
    private final int version;
    private SQLiteDatabase database;

    BaseDatabaseHelper(DatabaseConfig config) {
        this(config.path, config.version);
    }

    BaseDatabaseHelper(String path, int version) {
        this.path = path;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Opened on first use and kept open until close.
     */
    synchronized SQLiteDatabase getDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }

        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        int oldVersion = db.getVersion();
        if (oldVersion != version) {
            db.beginTransaction();
            try {
                if (oldVersion == 0) {
                    onCreate(db);
                }
                else {
                    onUpgrade(db, oldVersion, version);
                }
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        database = db;
        return db;
    }

    synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
