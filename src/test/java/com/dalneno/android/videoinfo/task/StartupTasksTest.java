/*
 * Robolectric tests of the app's start-up and background tasks against a local AppServer. Each
 * task reports on an ATaskMark from the TaskMarkFactory. waitFor polls those marks while idling
 * the main looper, so that results posted back can land; the tests then read the task statuses and
 * the stores the tasks filled. One test runs initTasks and then the on-demand fetches for banners,
 * recommended and popular sites and a site's parser script. The other closes the server first to
 * see the cloud config fail.
 */
package com.dalneno.android.videoinfo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.FindPopVideoSiteListTaskMark;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    private VideoApplication app;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        app = (VideoApplication) RuntimeEnvironment.getApplication();
        server = AppServer.start();
        // Shared storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set only after the server has started, since apiUrl() comes from it.
        System.setProperty("app.server.url", server.apiUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    /**
     * For each mark in turn, polls while its status is 1, sleeping 10 ms and idling the main
     * looper each round, for at most 1000 rounds (about 10 s per mark). A final idle runs whatever
     * the last completion posted. It returns quietly on timeout and leaves the status assertions
     * to report it.
     */
    public static void waitFor(ATaskMark... marks) throws InterruptedException {
        for (ATaskMark mark : marks) {
            for (int i = 0; i < 1000 && mark.getTaskStatus() == 1; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartUpTasksFillTheStoresFromTheServer() throws Exception {
        TaskMarkFactory marks = app.getTaskMarkFactory();
        // initTasks starts the start-up tasks in the background; the five marks waited on are the
        // ones they report on.
        app.initTasks();
        waitFor(marks.getCloudConfigMark(), marks.getAllVideoSiteListMark(), marks.getInitFavorSiteMark(),
                marks.getInitDownloadMark(), marks.getInitM3u8DownloadListMark());

        assertEquals(0, marks.getCloudConfigMark().getTaskStatus());
        assertEquals(server.url() + "files/pages/privacy.html", app.getConfigStore().getConfig().getPrivacyUrl());
        // These prefs values come from the server's answer, not from local defaults.
        assertEquals("stub_platform_key", app.getStartInfoPrefs().getKey());
        assertEquals("downlomamanger_banner", app.getStartInfoPrefs().getDownloadManagerBanner());
        List sites = app.getDownloadQueueCache().getTaskItems(marks.getAllVideoSiteListMark());
        assertEquals(4, sites.size());
        assertEquals("Daily News", ((VideoSiteItem) sites.get(0)).getName());
        assertEquals(0, marks.getInitFavorSiteMark().getTaskStatus());
        assertEquals(0, marks.getInitDownloadMark().getTaskStatus());
        assertEquals(0, marks.getInitM3u8DownloadListMark().getTaskStatus());
        // The server records the common headers of each request, and the first set must include a
        // JSON sign field.
        assertTrue(server.commonHeaders().get(0).contains("\"sign\""));

        // The first site's extractor address serves both as the key of the parser-script mark and
        // as the URL to fetch.
        String parserUrl = ((VideoSiteItem) sites.get(0)).getExtractor();
        // A fresh mark is created and kept in hot, so the same instance is run, waited on and
        // queried.
        FindPopVideoSiteListTaskMark hot = marks.newFindPopVideoSiteListMark();
        VideoTaskExecutor executor = app.getTaskScheduler();
        // Each run call takes a null first argument and the mark its result is stored under.
        executor.runGetBannerFlowInfoList(null, marks.getBannerFlowMark());
        executor.runGetRecommendVideoSiteList(null, marks.getRecommendVideoSiteListMark());
        executor.runFindPopVideoSiteList(null, hot);
        executor.runGetDownloadParserJs(null, marks.getDownloadParserJsMark(parserUrl), parserUrl);
        waitFor(marks.getBannerFlowMark(), marks.getRecommendVideoSiteListMark(), hot,
                marks.getDownloadParserJsMark(parserUrl));
        assertEquals(2, app.getVideoDetailCache().getTaskItems(marks.getBannerFlowMark()).size());
        assertEquals(3, app.getDownloadQueueCache().getTaskItems(marks.getRecommendVideoSiteListMark()).size());
        assertEquals(2, app.getDownloadQueueCache().getTaskItems(hot).size());
        // The fetched script is stored in the config store under its own URL.
        assertTrue(app.getConfigStore().getValue(parserUrl).startsWith("(function(){"));
    }

    @Test
    public void withTheServerDownTheCloudConfigFailsWithItsToast() throws Exception {
        // Closing the server first makes the config request fail.
        server.close();
        TaskMarkFactory marks = app.getTaskMarkFactory();
        app.getTaskScheduler().runGetCloudConfig(app, marks.getCloudConfigMark());
        waitFor(marks.getCloudConfigMark());

        // The failed run ends with status 2 and leaves the cloud-config error toast.
        assertEquals(2, marks.getCloudConfigMark().getTaskStatus());
        assertEquals(app.getString(R.string.Get_Cloud_Config_Error_Tip), ShadowToast.getTextOfLatestToast());
    }
}
