/*
 * Static store for startup events and sessions, built on one AnalyticsDatabase that init opens and
 * every other method uses. The save methods insert a row and write its id, or -1 on failure, back
 * into the passed object; the load methods read up to a limit of rows by ascending id; the delete
 * methods remove every row whose id is at most the given one. Every non-private method is
 * synchronized on the class, so a reopen by init cannot interleave with a read or write.
 * SQLExceptions are logged and become -1, an empty list or a no-op instead of being thrown.
 */
package com.dalneno.analytics.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps startup events and sessions in the AnalyticsDatabase until they are sent. Rows are read
 * oldest first and removed by id, so rows added while a batch is sent stay.
 */
final class EventStore {
    private static AnalyticsDatabase database;

    /**
     * Must run before any other method, since database stays null until then; a second call closes
     * the old database before opening one on the current GlobalConfig.context.
     */
    static synchronized void init() {
        if (database != null) {
            database.close();
        }
        database = new AnalyticsDatabase(GlobalConfig.context);
    }

    static synchronized boolean saveEvent(EventRecord event) {
        ContentValues values = new ContentValues();
        values.put("time", event.time);
        values.put("session_id", event.sessionId);
        values.put("startup_type", event.startupType);
        // The flag is stored as 1 or 0, and loadEvents turns any non-zero value back into true.
        values.put("miui", event.miuiSystem ? 1 : 0);
        // The id is written back so PendingEventBatch.remove can later delete up to the last id it
        // loaded.
        event.id = insert(DatabaseSchema.EVENTS, values);
        return event.id != -1;
    }

    static synchronized boolean saveSession(SessionInfo session) {
        ContentValues values = new ContentValues();
        values.put("session_id", session.sessionId);
        values.put("start_time", session.startTime);
        values.put("end_time", session.endTime);
        session.id = insert(DatabaseSchema.SESSIONS, values);
        return session.id != -1;
    }

    static synchronized List<EventRecord> loadEvents(int limit) {
        List<EventRecord> result = new ArrayList<EventRecord>();
        // The limit is bound as a string parameter; PendingEventBatch asks for MAX_ROWS + 1, so
        // 101 rows at most.
        Cursor cursor = query("SELECT id, time, session_id, startup_type, miui FROM "
                + DatabaseSchema.EVENTS + " ORDER BY id LIMIT ?", limit);
        // A failed query yields null here, and the caller then gets an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    EventRecord event = new EventRecord();
                    event.id = cursor.getLong(0);
                    event.time = cursor.getLong(1);
                    event.sessionId = cursor.getString(2);
                    event.startupType = cursor.getInt(3);
                    event.miuiSystem = cursor.getInt(4) != 0;
                    result.add(event);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    static synchronized List<SessionInfo> loadSessions(int limit) {
        List<SessionInfo> result = new ArrayList<SessionInfo>();
        Cursor cursor = query("SELECT id, session_id, start_time, end_time FROM "
                + DatabaseSchema.SESSIONS + " ORDER BY id LIMIT ?", limit);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    SessionInfo session = new SessionInfo();
                    session.id = cursor.getLong(0);
                    session.sessionId = cursor.getString(1);
                    session.startTime = cursor.getLong(2);
                    session.endTime = cursor.getLong(3);
                    result.add(session);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Removes the events up to and including the given row id.
     */
    static synchronized void deleteEvents(long lastId) {
        delete(DatabaseSchema.EVENTS, lastId);
    }

    static synchronized void deleteSessions(long lastId) {
        delete(DatabaseSchema.SESSIONS, lastId);
    }

    /**
     * insertOrThrow turns a failed insert into an SQLException, which is mapped to -1, the same
     * value the save methods test for.
     */
    private static long insert(String table, ContentValues values) {
        try {
            return database.getDatabase().insertOrThrow(table, null, values);
        } catch (SQLException e) {
            AnalyticsLog.debug("9Analytics", "store failed: " + e);
            return -1;
        }
    }

    private static Cursor query(String sql, int limit) {
        try {
            return database.getDatabase().rawQuery(sql, new String[] { String.valueOf(limit) });
        } catch (SQLException e) {
            AnalyticsLog.debug("9Analytics", "read failed: " + e);
            return null;
        }
    }

    private static void delete(String table, long lastId) {
        try {
            // With lastId 57, rows 1 to 57 go and row 58 stays.
            database.getDatabase().delete(table, "id <= ?", new String[] { String.valueOf(lastId) });
        } catch (SQLException e) {
            AnalyticsLog.debug("9Analytics", "delete failed: " + e);
        }
    }

    private EventStore() {
    }
}
