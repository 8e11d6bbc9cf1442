/*
 * Robolectric tests of how the app opens links: a banner tapped on the splash screen, market links
 * passed to ActionLauncher, and a link no installed app can open. Intents resolve against
 * ResolveInfo entries added to the shadow package manager. The started intent, or the latest
 * toast, is read back to check the outcome.
 */
package com.dalneno.android.jumpsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalneno.android.jumpsdk.action.ActionLauncher;
import com.dalneno.android.videoinfo.StartApp;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumpActionTest {
    private VideoApplication app;

    @Before
    public void setUp() {
        app = (VideoApplication) RuntimeEnvironment.getApplication();
    }

    // Some installed app that views links of that kind.
    private void installViewer(String url) {
        // Registers a viewer activity for a VIEW intent with this URI, so links to it resolve to
        // that viewer.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.viewer";
        info.activityInfo.name = "org.example.viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void tappingAWebBannerOpensItsPage() throws Exception {
        AppServer server = AppServer.start();
        // Points the app's API at the local AppServer; cleared in finally, together with the
        // server's shutdown.
        System.setProperty("app.server.url", server.apiUrl());
        try {
            app.getStartInfoPrefs().setFirstStart(false);
            // The banner's target page lives on the same local server.
            String target = server.url() + "sites/movies/index.html";
            installViewer(target);
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Lets the app's start-up work settle before the banner is looked up.
            StartApp.settle(3000);
            activity.findViewById(R.id.view_flow).findViewById(R.id.icon).performClick();

            // The tap opens the banner's target with ACTION_VIEW and its full URL.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(target, started.getDataString());
        } finally {
            System.clearProperty("app.server.url");
            server.close();
        }
    }

    @Test
    public void aMarketLinkOpensTheStoreAppOrElseTheWebStore() {
        // Only the web store URL has a viewer, so the market link falls back to it.
        installViewer("https://play.google.com/store/apps/details?id=org.example");
        ActionLauncher.execute(app, 1, "market://details?id=org.example");
        assertEquals("https://play.google.com/store/apps/details?id=org.example",
                shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once the store package is installed, the same link goes to its AssetBrowserActivity and
        // keeps the market URI.
        shadowOf(app.getPackageManager()).installPackage(store);
        ActionLauncher.execute(app, 1, "market://details?id=org.example");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), started.getComponent());
        assertEquals("market://details?id=org.example", started.getDataString());
    }

    @Test
    public void aLinkNothingOpensToasts() {
        // Nothing is installed to view this URL, so a toast with the intent_no_browser text is
        // shown instead.
        ActionLauncher.execute(app, 2, "http://127.0.0.1/nothing");
        assertEquals(app.getString(R.string.intent_no_browser), ShadowToast.getTextOfLatestToast());
    }
}
