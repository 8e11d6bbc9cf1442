/*
 * Creates one Google Analytics tracker per instance and sends category and action events through
 * it, optionally with a label. Once built, the tracker collects the advertising ID, reports
 * uncaught exceptions and tracks activities by itself.
 */
package com.dalneno.android.video.sdk.analytics;

import com.dalneno.base.android.mob.AMApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GoogleAnalyticsTracker extends AppComponent {
    private static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();

    private GoogleAnalytics googleAnalytics;
    private Tracker tracker;

    public GoogleAnalyticsTracker(AMApplication app) {
        super(app);

        // GoogleAnalytics.getInstance returns the app-wide instance, but each constructor call
        // still adds a new tracker to it.
        googleAnalytics = GoogleAnalytics.getInstance(app);
        tracker = googleAnalytics.newTracker("UA-XXXXXXXX-X");

        tracker.enableAdvertisingIdCollection(true);
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * Builds the hit map with HitBuilders.EventBuilder and sends it; sendEventWithLabel differs
     * only by adding setLabel.
     */
    public void sendEvent(String category, String action) {
        // 构建事件
        Map<String, String> evt = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build();
        // 事件发送
        getTracker().send(evt);
    }

    public void sendEventWithLabel(String category, String action, String label) {
        Map<String, String> evt = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build();
        getTracker().send(evt);
    }
}
