/*
 * Robolectric tests of FlAnalytics storage and upload. Sessions and events are kept in the SQLite
 * tables of fl_analytics.db. They are sent to the AnalyticsReceiver at analytics.url and deleted
 * afterwards, but only once a URL is set and the network policy allows it. The receiver records
 * request bodies and can set the reply. settle drains the main looper and every other looper
 * before the assertions run.
 */
package com.dalneno.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalneno.base.android.mob.TestApplication;
import com.dalneno.stubs.AnalyticsReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FlAnalyticsTest {
    private Application app;
    private AnalyticsReceiver receiver;

    @Before
    public void setUp() throws Exception {
        // The manager is static and its thread ends with each test, so every test starts without one.
        Field manager = FlAnalytics.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);

        app = RuntimeEnvironment.getApplication();
        // Starts on a mobile network, so the wifi-only test can switch to wifi later.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        receiver = AnalyticsReceiver.start();
        FlAnalyticsSettings settings = new FlAnalyticsSettings();
        // App id 7 is checked later in the startup record.
        settings.setAppId(7);
        settings.setAppKey("key");
        FlAnalytics.init(app, settings);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after each test, so a test that sets no URL sends nothing.
        System.clearProperty("analytics.url");
        receiver.close();
    }

    @Test
    public void aSessionIsStoredAndNothingIsSentWithoutUrl() {
        playSession();

        // The single event comes from the resume and pause cycle itself; the test logs none.
        assertEquals(1, count("sessions"));
        assertEquals(1, count("events"));
        assertTrue(receiver.bodies().isEmpty());
    }

    @Test
    public void storedDataIsSentAndRemovedOnceUrlIsSet() throws Exception {
        playSession();
        // Set only after the first session ended, so that session's data must be read back from
        // the database.
        System.setProperty("analytics.url", receiver.url());

        // A resume after the timeout starts a new session: its startup goes out, then the stored data.
        FlAnalytics.onResume(app);
        settle();

        List<String> bodies = receiver.bodies();
        assertEquals(2, bodies.size());
        JSONObject startup = new JSONObject(bodies.get(0));
        assertEquals("startup", startup.getString("type"));
        assertEquals(7, startup.getInt("appId"));
        // The startup record carries the same install id the SDK exposes.
        assertEquals(FlAnalytics.getInstallId(app), startup.getString("installId"));
        JSONObject batch = new JSONObject(bodies.get(1));
        assertEquals(1, batch.getJSONArray("sessions").length());
        assertEquals(1, batch.getJSONArray("events").length());
        // Both tables are emptied once the batch has gone out.
        assertEquals(0, count("sessions"));
        assertEquals(0, count("events"));
    }

    @Test
    public void wifiOnlyPolicyHoldsDataUntilWifi() {
        System.setProperty("analytics.url", receiver.url());
        // The reply carries the wifi-only policy that the SDK applies to later uploads.
        receiver.setReply("{\"wifiOnly\":true}");

        // The startup record goes out on mobile; the ended session waits for wifi.
        playSession();
        assertEquals(1, receiver.bodies().size());
        assertEquals(1, count("sessions"));

        setNetwork(ConnectivityManager.TYPE_WIFI);
        FlAnalytics.onResume(app);
        settle();
        // The new session's startup and the held data bring the total to three bodies.
        assertEquals(3, receiver.bodies().size());
        assertEquals(0, count("sessions"));
    }

    private void playSession() {
        FlAnalytics.onResume(app);
        settle();
        FlAnalytics.onPause(app);
        // Moving the main looper's clock a minute ahead passes the session timeout, so the session
        // ends and is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        settle();
    }

    /**
     * Runs what is due on the main looper, then waits until the analytics thread is idle.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles every looper except the main one, which reaches the analytics thread without a
        // reference to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type becomes the active one reported by
        // ConnectivityManager.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private long count(String table) {
        // Opens the SDK's database read-only by its file path, so the counts show what the SDK has
        // written.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fl_analytics.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }
}
