/*
 * Robolectric tests drive the app's advert paths against a local AppServer: the family screen's
 * app list, the downloads screen's refreshing banner, a splash advert cached by an earlier start,
 * and a full-screen advert. setUp points the app and advert addresses at the server through system
 * properties, resets static fields that outlive an application, runs the cloud config task and
 * waits for it, then marks the start as not the first. Tests check results through visible texts,
 * the intents the app started and the advert requests the server recorded. tearDown clears both
 * properties and closes the server, so each test gets its own server.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.ad.mobileads.DalnenoActivity;
import com.dalneno.ad.mobileads.DalnenoInterstitial;
import com.dalneno.ad.mobileads.DalnenoView;
import com.dalneno.air.advert.AdInitHelper;
import com.dalneno.android.video.sdk.ui.activity.ProductActivity;
import com.dalneno.android.videoinfo.ui.activity.DownLoadActivity;
import com.dalneno.android.videoinfo.ui.activity.SettingActivity;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.util.StorageUtils;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AdvertTest {
    /**
     * Started in setUp and closed in tearDown; its adRequests list records each advert call as a
     * "path {params}" string, which the tests match exactly.
     */
    private AppServer server;
    private VideoApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The app reads both server addresses from these properties, which is why one test can
        // clear the advert one to make its loads fail.
        System.setProperty("app.server.url", server.apiUrl());
        System.setProperty("ad.server.url", server.adUrl());
        app = (VideoApplication) RuntimeEnvironment.getApplication();
        // Each test has its own application; these keep the first one they were given.
        ReflectionHelpers.setStaticField(PageNavigator.class, "appContext", app);
        // Cleared so that a flag set by an earlier test in the same JVM does not carry over into
        // this test's application.
        ReflectionHelpers.setStaticField(AdInitHelper.class, "initialized", false);
        // A later start: an earlier one fetched the cloud config, with its advert ids.
        ATaskMark config = app.getTaskMarkFactory().getCloudConfigMark();
        app.getTaskScheduler().runGetCloudConfig(null, config);
        // Polls at most 100 times with 50 ms settles, about five seconds, for status 0; setUp
        // carries on even if it never arrives.
        for (int i = 0; i < 100 && config.getTaskStatus() != 0; i++) {
            StartApp.settle(50);
        }
        // Without this the app would see this start as its first.
        app.getStartInfoPrefs().setFirstStart(false);
    }

    @After
    public void tearDown() {
        // Cleared so the addresses cannot leak into another test class running in the same JVM.
        System.clearProperty("app.server.url");
        System.clearProperty("ad.server.url");
        server.close();
    }

    /**
     * Clicks the family entry on the settings screen, takes the intent the click recorded and
     * builds ProductActivity from it by hand, since Robolectric records the intent without
     * launching it; the 2 s settle lets the list load from the server.
     */
    private Activity openFamily() throws InterruptedException {
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.about_layout_family).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity family = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        StartApp.settle(2000);
        return family;
    }

    /**
     * Collects the texts under the decor view into a new list on each call, so callers may change
     * the result.
     */
    private static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void theFamilyScreenListsTheServersAppsInPriorityOrderAndOpensAndTracksADownload() throws Exception {
        Activity family = openFamily();
        List<String> apps = texts(family);
        List<String> order = Arrays.asList("Photo Editor", "Music Player", "Notes Pro");
        // Keeping only the three known titles drops headings and buttons while leaving their
        // screen order, so a missing or reordered title makes the equality below fail.
        apps.retainAll(order);
        // The Facebook item fills nothing and the empty native item adds nothing; the own API's
        // apps come before the server's own advert.
        assertEquals(order, apps);

        // The list is the second child of the content root's first child; a layout change that
        // moves it breaks this cast.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) family.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 2 is the item whose click is tracked below with pos=2 and app=player.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.download).performClick();
        StartApp.settle(1000);
        assertTrue(server.adRequests().contains("ad/track/v1 {ad=player, event=click, pos=2}"));
        // The download button opens a page activity whose URL extra carries the same app and
        // position.
        assertEquals(server.url() + "files/pages/download.html?app=player&pos=2",
                shadowOf(app).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void withoutTheAdServerTheFamilyScreenFailsAndARetryFindsOnlyInstalledAppsSoShowsEmpty() throws Exception {
        // Both keys are stored as installed, so on the retry the server's apps are left out and
        // only the empty message shows.
        Map<String, String> installed = new HashMap<String, String>();
        installed.put("push_carousel", "installed");
        installed.put("push_list", "installed");
        app.getStartInfoPrefs().saveStrings(installed);
        // With no advert address the first load fails, and the screen shows the retry view.
        System.clearProperty("ad.server.url");
        Activity family = openFamily();
        View retry = family.findViewById(R.id.retry);
        assertTrue(retry.isShown());

        // Restored before the click so the retry's load reaches the server.
        System.setProperty("ad.server.url", server.adUrl());
        retry.performClick();
        StartApp.settle(1000);
        assertTrue(texts(family).contains(app.getString(R.string.product_recommend_empty)));
    }

    /**
     * Counts only exact string matches, so a change in parameters or their order gives 0.
     */
    private int count(String request) {
        return Collections.frequency(server.adRequests(), request);
    }

    @Test
    public void theDownloadsScreenShowsTheBannerLoadedAtStartAndItRefreshesCountingWhatIsShown() throws Exception {
        // A splash start loads the banner that the downloads screen later shows.
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.settle(2000);
        // The downloads screen reads free space for this directory: 1000 blocks, 500 free and 500
        // available.
        ShadowStatFs.registerStats(StorageUtils.getStorageDir(), 1000, 500, 500);
        Activity downloads = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        StartApp.settle(500);
        // advertLayout is a private field read by reflection, so renaming it breaks this line.
        View banner = ((ViewGroup) ReflectionHelpers.getField(downloads, "advertLayout")).getChildAt(0);
        assertTrue(banner instanceof DalnenoView && banner.isShown() && ((ViewGroup) banner).getChildCount() == 1);
        String shown = "ad/track/v1 {ad=vpn, event=show}";
        assertEquals(1, count(shown));

        // Each pass moves the main looper clock 30 s, and three passes give three refresh rounds.
        for (int refresh = 1; refresh <= 3; refresh++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            StartApp.settle(500);
        }
        // Three rounds, each asking for three banners (the shown one and the two waiting), give 3
        // × 3 = 9 identical requests.
        assertEquals(3 * 3, count("ad/getAd/v1 {adPid=downlomamanger_banner, appKey=stub_platform_key, refresh=1}"));
        // Of the shown banner and the two waiting, only the shown one's refreshes count, and
        // none is queued again.
        assertEquals(1 + 3, count(shown));
        // adPresenter and adStack are private fields; two banners stay waiting after the rounds.
        assertEquals(2, ((List) ReflectionHelpers.getField(ReflectionHelpers.getField(downloads, "adPresenter"), "adStack")).size());
    }

    @Test
    public void aStartAfterOneThatCachedTheSplashAdvertShowsAndTracksItAndSkipOrATapGoesHome() throws Exception {
        // The first shows the plain loading screen, goes home and caches the advert.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 200 × 50 ms until the home text shows and a loading image path is stored;
        // the home can appear before the advert is cached, so both are needed.
        for (int i = 0; i < 200 && !(texts(first).contains("Daily News")
                && app.getSdkModule().getSharedPrefManager().getLoadingImagePath().length() > 0); i++) {
            StartApp.settle(50);
        }
        // This second start finds the advert the first one cached.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle(500);
        assertTrue(texts(splash).containsAll(Arrays.asList("Travel Guide", "Skip")));
        // One show is tracked, at position 1.
        assertEquals(1, count("ad/track/v1 {ad=travel, event=show, pos=1}"));

        // Skip leaves the advert and reaches the home screen.
        splash.findViewById(R.id.skip).performClick();
        StartApp.settle(1000);
        assertTrue(texts(splash).contains("Daily News"));

        // A tap on it, at the next start, is reported too and goes home as well.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle(500);
        // Tapping the image is tracked as a click and also goes home.
        splash.findViewById(R.id.advert_image).performClick();
        StartApp.settle(1000);
        assertEquals(1, count("ad/track/v1 {ad=travel, event=click, pos=1}"));
        assertTrue(texts(splash).contains("Daily News"));
    }

    @Test
    public void aFullScreenAdvertShowsReportsItsImpressionAndCloses() throws Exception {
        // loadAd fetches the advert and starts DalnenoActivity; that intent is taken from the
        // shadow application and built by hand.
        DalnenoInterstitial interstitial = new DalnenoInterstitial(app);
        interstitial.setAdPid("interstitial");
        interstitial.loadAd();
        StartApp.settle(1000);
        Activity shown = Robolectric.buildActivity(DalnenoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StartApp.settle(500);
        assertEquals(1, count("ad/track/v1 {ad=travel, event=show}"));

        StartApp.findText(shown.getWindow().getDecorView(), "Close").performClick();
        // Close finishes the activity at once, before any settle.
        assertTrue(shown.isFinishing());
    }
}
