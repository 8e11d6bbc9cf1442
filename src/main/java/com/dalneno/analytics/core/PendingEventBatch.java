package com.dalneno.analytics.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The oldest stored events and sessions, up to MAX_ROWS of each. It reads them only when
 * TaskRunner sends it, so two senders never send the same rows.
 */
final class PendingEventBatch {
    static final int MAX_ROWS = 100;

    final Context context;
    private List<EventRecord> events;
    private List<SessionInfo> sessions;
    private boolean last = true;

    PendingEventBatch(Context context) {
        this.context = context;
    }

    /**
     * Reads the rows; false when nothing is stored.
     */
    boolean load() {
        // One row more than fits tells whether rows are left for another batch.
        events = EventStore.loadEvents(MAX_ROWS + 1);
        sessions = EventStore.loadSessions(MAX_ROWS + 1);
        last = events.size() <= MAX_ROWS && sessions.size() <= MAX_ROWS;
        if (events.size() > MAX_ROWS) {
            events.remove(MAX_ROWS);
        }
        if (sessions.size() > MAX_ROWS) {
            sessions.remove(MAX_ROWS);
        }
        return !events.isEmpty() || !sessions.isEmpty();
    }

    /**
     * True when no stored rows were left out of this batch.
     */
    boolean isLast() {
        return last;
    }

    JSONObject toJson() throws JSONException {
        JSONArray eventArray = new JSONArray();
        for (EventRecord event : events) {
            eventArray.put(new JSONObject().put("time", event.time).put("sessionId", event.sessionId)
                    .put("startupType", event.startupType).put("miui", event.miuiSystem));
        }
        JSONArray sessionArray = new JSONArray();
        for (SessionInfo session : sessions) {
            sessionArray.put(new JSONObject().put("sessionId", session.sessionId)
                    .put("start", session.startTime).put("end", session.endTime));
        }
        return new JSONObject().put("events", eventArray).put("sessions", sessionArray);
    }

    /**
     * Deletes the sent rows from the store.
     */
    void remove() {
        if (!events.isEmpty()) {
            EventStore.deleteEvents(events.get(events.size() - 1).id);
        }
        if (!sessions.isEmpty()) {
            EventStore.deleteSessions(sessions.get(sessions.size() - 1).id);
        }
    }
}
