/*
 * Tests drive downloads through a MobStateService that is created once per test and fed by hand.
 * runUntil forwards each service intent the app started to onStartCommand, advances the main
 * looper and sleeps briefly so download threads can work, repeating until a condition holds; so
 * every wait on a download goes through it. restart drops the in-memory state for given items and
 * reruns the start-up load tasks, which shows what was persisted. Statuses are compared as raw
 * ints read from store items, task cache items and DAO rows, and a status of -1 from status()
 * means the item is not in the store.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.task.StartupTasksTest;
import com.dalneno.android.videoinfo.task.TaskMarkFactory;
import com.dalneno.android.videoinfo.task.mark.VideoInfoTaskMark;
import com.dalneno.android.videoinfo.ui.activity.DownLoadActivity;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.android.videoinfo.ui.dialog.VideoInfoPopupWindow;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.MobStateService;
import com.dalneno.base.android.mob.image.ImageLoader;
import com.dalneno.base.android.mob.model.BaseItem;
import com.dalneno.base.android.mob.model.BusinessType;
import com.dalneno.base.android.mob.model.BusinessTypeFactory;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Direct and HLS downloads from the popup's choice through MobStateService to the file, and the
 * downloads screen's pause, resume, cancel and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private AppServer server;
    private VideoApplication app;
    private TaskMarkFactory marks;
    /**
     * Robolectric does not start services from intents, so the controller's service only sees what
     * runUntil hands it.
     */
    private ServiceController<MobStateService> service;
    /**
     * Increased for every forwarded intent, giving each onStartCommand call its own id as the
     * platform would.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        System.setProperty("app.server.url", server.apiUrl());
        app = (VideoApplication) RuntimeEnvironment.getApplication();
        marks = app.getTaskMarkFactory();
        // Shared storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // "/" gets 1<<20 blocks with 1<<19 free and available, so space checks pass until a test
        // resets the stats.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        service = Robolectric.buildService(MobStateService.class).create();
        startUp();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    // The start-up tasks that load the kept downloads, as a start of the app runs them.
    private void startUp() throws Exception {
        // Both load tasks are started before waiting, so they run side by side and waitFor returns
        // once both marks are done.
        app.getTaskScheduler().runInitDownload(null, marks.getInitDownloadMark());
        app.getTaskScheduler().runInitM3u8DownloadList(app, marks.getInitM3u8DownloadListMark());
        StartupTasksTest.waitFor(marks.getInitDownloadMark(), marks.getInitM3u8DownloadListMark());
    }

    // What a new start finds: nothing in memory, the kept downloads loaded again.
    private void restart(BaseItem... items) throws Exception {
        // For each item, the download store entry, the HLS task and every child record found by
        // its parent id are dropped, leaving only what was persisted.
        for (BaseItem item : items) {
            app.getDownloadStore().remove(item.getId());
            app.getM3u8TaskCache().removeTask(item.getId());
            for (Object record : app.getDownloadRecordCache().getRecordsByParentId(item.getId())) {
                app.getDownloadRecordCache().remove(((MediaProgress) record).getId());
            }
        }
        // Reset so startUp can run and wait on the same marks a second time.
        marks.getInitDownloadMark().reinitTaskMark();
        marks.getInitM3u8DownloadListMark().reinitTaskMark();
        startUp();
    }

    // Hands the intents the app sent to the service and lets the app run until the condition holds.
    private void runUntil(Callable<Boolean> done) throws Exception {
        // At most 2000 rounds, each with 20 ms of looper time and 10 ms of real sleep, so at least
        // 20 s of real time pass before the AssertionError.
        for (int i = 0; i < 2000; i++) {
            Intent intent;
            // Drains every pending intent before idling, since one handled intent may start
            // another.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.get().onStartCommand(intent, 0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached");
    }

    private int status(long id) {
        BaseItem item = app.getDownloadStore().getItem(id);
        // -1 stands for an id the store does not hold: not yet added or already removed.
        return item == null ? -1 : item.getStatus();
    }

    private void runUntilStatus(BaseItem item, int status) throws Exception {
        // Reads the held object rather than the store, so it also works for HLS items, which live
        // in the HLS task cache.
        runUntil(() -> item.getStatus() == status);
    }

    private VideoItem format(String page, String file) throws Exception {
        VideoInfoTaskMark mark = marks.getVideoInfoMark(server.url() + page);
        app.getTaskScheduler().runGetVideoInfo(null, mark, server.url() + page);
        StartupTasksTest.waitFor(mark);
        // The page yields several formats; the one whose download URL ends with the file name is
        // chosen.
        for (Object item : app.getVideoStore().getTaskItems(mark)) {
            if (((VideoItem) item).getDownloadUrl().endsWith(file)) {
                return (VideoItem) item;
            }
        }
        throw new AssertionError(file + " not on " + page);
    }

    // A video the page does not link, put in the video store as the page's videos are.
    private VideoItem video(String url, String title) {
        VideoItem video = new VideoItem();
        video.setDownloadUrl(url);
        // The id is the URL's hash code, so the same URL always gives the same id, which status()
        // then looks up.
        video.setId(url.hashCode());
        video.setTitle(title);
        ImageLoader.bindUrl(video.getImages(), "");
        app.getVideoStore().addItem(new ATaskMark(), video);
        return video;
    }

    // Chooses the format in the popup of the page's videos.
    private void choose(VideoItem video) {
        ArrayList<VideoItem> formats = new ArrayList<VideoItem>();
        formats.add(video);
        // Calls the popup's download handler directly on a popup built around this one format,
        // without showing it.
        new VideoInfoPopupWindow(app, formats).onDownload(video);
    }

    private byte[] served(String url) throws Exception {
        // Fetches the bytes straight from the server so the saved file can be compared with them.
        InputStream in = new URL(url).openStream();
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private Activity openDownloads() throws Exception {
        Activity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    // The row showing the title on the tab (0 downloading, 1 finished), or null.
    private View row(Activity activity, int tab, String title) {
        // Clicking a tab's radio button switches the pager; the 100 ms idle lets the switch and
        // the list load run.
        activity.findViewById(tab == 0 ? R.id.rb_title_downloading : R.id.rb_title_downloaded).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_down_load);
        View text = StartApp.findText(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), title);
        // The row is the title text's grandparent; a change in how rows nest their text breaks
        // this.
        return text == null ? null : (View) text.getParent().getParent();
    }

    private void confirmDelete(View row) {
        row.findViewById(R.id.tv_video_del).performClick();
        // The delete button opens a confirmation dialog, taken as the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_makesure).performClick();
    }

    private List<?> rows(int state) {
        // mapByState groups the DAO's rows by status; this returns the group for one status.
        return (List<?>) app.getVideoDownloadDao().mapByState().get(state);
    }

    @Test
    public void aChosenVideoDownloadsShowsUnderFinishedAndOutlivesARestart() throws Exception {
        VideoItem video = format("sites/news/index.html", "news-360p-120k.mp4");
        choose(video);
        // Status 4 is the one after which the file is checked against the server's bytes.
        runUntil(() -> status(video.getId()) == 4);
        VideoDownloadItem done = (VideoDownloadItem) app.getDownloadStore().getItem(video.getId());
        assertArrayEquals(served(video.getDownloadUrl()), Files.readAllBytes(new File(done.getFilePath()).toPath()));
        assertEquals(video.getId(), ((BaseItem) rows(4).get(0)).getId());
        // Each test has its own application; the navigator keeps the first one it was given.
        ReflectionHelpers.setStaticField(PageNavigator.class, "appContext", app);
        // On a finished row the state icon starts an activity whose data is the saved file's URI.
        row(openDownloads(), 1, video.getTitle()).findViewById(R.id.iv_video_state).performClick();
        assertEquals(Uri.fromFile(new File(done.getFilePath())), shadowOf(app).getNextStartedActivity().getData());

        // Choosing the same video again only shows the repeat-download toast.
        choose(video);
        runUntil(() -> app.getString(R.string.repeat_download_option).equals(ShadowToast.getTextOfLatestToast()));

        restart(done);
        VideoDownloadItem kept = (VideoDownloadItem) app.getDownloadStore().getItem(video.getId());
        assertEquals(4, kept.getStatus());
        // After the restart the kept file still has 120 × 1024 = 122880 bytes.
        assertEquals(120 * 1024, new File(kept.getFilePath()).length());
        assertNotNull(row(openDownloads(), 1, video.getTitle()));
    }

    @Test
    public void pauseResumeAndDeleteFromTheDownloadsScreen() throws Exception {
        Activity screen = openDownloads();
        VideoItem video = video(server.url() + "videos/long-20000k.mp4", "Long video");
        // A null business type is passed; the offline case below passes a real one.
        app.startDownload(video, null);
        // Waits only until the service has put the item in the store, so the row exists before its
        // state icon is clicked.
        runUntil(() -> status(video.getId()) != -1);
        VideoDownloadItem item = (VideoDownloadItem) app.getDownloadStore().getItem(video.getId());
        // The first click on the state icon pauses the download.
        row(screen, 0, "Long video").findViewById(R.id.iv_video_state).performClick();
        runUntilStatus(item, 6);
        // The 300 ms real sleep, then a second wait, catch a download thread that changes the
        // status again after the first one is seen.
        Thread.sleep(300);
        runUntilStatus(item, 6);
        assertEquals(6, ((BaseItem) rows(6).get(0)).getStatus());

        // A second click resumes it, and it runs on to status 4.
        row(screen, 0, "Long video").findViewById(R.id.iv_video_state).performClick();
        runUntilStatus(item, 4);
        // The stand-in sends the whole file again, so the count restarts with it.
        assertEquals(20000 * 1024, new File(item.getFilePath()).length());
        // With the zero tolerance this is the double overload of assertEquals, so the size must
        // match 20000 × 1024 = 20480000 exactly.
        assertEquals(20000 * 1024, item.getDownloadedSize(), 0);

        // Deleting from the finished tab removes the store item, its DAO row and its screen row.
        confirmDelete(row(screen, 1, "Long video"));
        runUntil(() -> status(video.getId()) == -1);
        assertTrue(rows(4).isEmpty());
        assertNull(row(screen, 1, "Long video"));
        // A restart with no items just reloads; the file is checked after it so a reload cannot
        // bring it back.
        restart();
        assertFalse(new File(item.getFilePath()).exists());
    }

    @Test
    public void aCancelledDownloadLeavesNeitherRowNorFile() throws Exception {
        Activity screen = openDownloads();
        VideoItem video = video(server.url() + "videos/long-20000k.mp4", "Long video");
        app.startDownload(video, null);
        runUntil(() -> status(video.getId()) != -1);
        String path = app.getDownloadStore().getItem(video.getId()).getFilePath();
        // Deleting from the downloading tab cancels the running download.
        confirmDelete(row(screen, 0, "Long video"));
        Thread.sleep(300);
        runUntil(() -> status(video.getId()) == -1);
        assertTrue(rows(6).isEmpty());
        assertNull(row(screen, 0, "Long video"));
        restart();
        assertFalse(new File(path).exists());
    }

    @Test
    public void aFileTheServerLacksEndsAsFailed() throws Exception {
        VideoItem video = video(server.url() + "videos/gone.mp4", "Gone");
        app.startDownload(video, null);
        // The store item reaches 9 while its DAO row holds 6.
        runUntil(() -> status(video.getId()) == 9);
        assertEquals(6, ((BaseItem) rows(6).get(0)).getStatus());

        // One without a business type, as a download kept from an earlier start has, that cannot
        // reach its server fails too.
        VideoItem unreachable = video("http://127.0.0.1:1/v-1k.mp4", "Unreachable");
        app.startDownload(unreachable, null);
        // Without a business type this item ends at 6.
        runUntil(() -> status(unreachable.getId()) == 6);
    }

    @Test
    public void withNoRoomLeftTheDownloadWaitsAndTheHomeSaysSo() throws Exception {
        // Not the first start, so the splash goes on to the home screen.
        app.getStartInfoPrefs().setFirstStart(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.settle(3000);
        // Clears the stats registered in setUp, so no room is reported.
        ShadowStatFs.reset();
        VideoItem video = video(server.url() + "videos/big-100k.mp4", "Big");
        // A declared size of 100 × 1024 = 102400 bytes is what the download asks room for.
        video.setFileSize(100 * 1024);
        app.startDownload(video, null);
        runUntil(() -> app.getString(R.string.download_sdcark_full).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, status(video.getId()));

        // Offline, a failed fetch is reported at once, not tried again, and the home stays up.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // A null active network is what the app sees as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BusinessType business = BusinessTypeFactory.create();
        VideoItem unreachable = video("http://127.0.0.1:1/v-1k.mp4", "Unreachable");
        app.startDownload(unreachable, business);
        runUntil(() -> status(unreachable.getId()) == 6);
        // The business type's count stays 0 because the failed fetch is not tried again.
        assertEquals(0, app.getDownloadStore().getItem(unreachable.getId()).getBusinessType().getCount());
    }

    /**
     * Chooses the format, waits for the playlist to be read, then takes the item from the HLS task
     * cache by the URL's hash code, the same key video() uses for its id.
     */
    private LocalVideoItem chosenHls(VideoItem format) throws Exception {
        choose(format);
        StartupTasksTest.waitFor(marks.getGetM3u8InfoMark(format.getDownloadUrl()));
        return (LocalVideoItem) app.getM3u8TaskCache().getItem(format.getDownloadUrl().hashCode());
    }

    @Test
    public void anHlsFormatDownloadsEverySegmentAndOutlivesARestart() throws Exception {
        VideoItem format = format("sites/news/index.html", "playlist.m3u8");
        LocalVideoItem item = chosenHls(format);
        runUntilStatus(item, 4);
        // getRotation and getBitrate both read 3 here, as many as the segment rows checked below.
        assertEquals(3, item.getRotation());
        assertEquals(3, item.getBitrate());
        // The local playlist is read as UTF-8; each segment's file name must stand on a line of
        // its own.
        String playlist = new String(Files.readAllBytes(new File(item.getLocalPath()).toPath()), "utf-8");
        List<?> segments = app.getM3u8DownloadDao().listByM3u8Id(item.getId());
        assertEquals(3, segments.size());
        for (Object segment : segments) {
            MediaProgress part = (MediaProgress) segment;
            assertEquals(4, part.getStatus());
            assertArrayEquals(served(part.getDownloadUrl()), Files.readAllBytes(new File(part.getFilePath()).toPath()));
            assertTrue(playlist.contains("\n" + part.getName() + "\n"));
        }
        // The item's own DAO row also ends at 4.
        assertEquals(4, ((LocalVideoItem) app.getM3u8ItemDao().listAll().get(0)).getStatus());

        restart(item);
        Activity screen = openDownloads();
        // After the restart the finished row still deletes the whole HLS download.
        confirmDelete(row(screen, 1, format.getTitle()));
        runUntil(() -> app.getDownloadRecordCache().getItems().isEmpty());
        assertTrue(app.getM3u8ItemDao().listAll().isEmpty());
        assertTrue(app.getM3u8DownloadDao().listByM3u8Id(item.getId()).isEmpty());
        restart();
        // After a second restart the playlist's folder is gone too.
        assertFalse(new File(item.getLocalPath()).getParentFile().exists());
    }

    // The item fails when every segment has failed; a segment the server lacks is marked invalid
    // and keeps the item from finishing while the others download.
    @Test
    public void anHlsItemFailsWhenEverySegmentFailsAndAMissingOneKeepsItUnfinished() throws Exception {
        VideoItem gap = video(server.url() + "files/hls/gap.m3u8", "Gap");
        // Set by hand, since video() leaves the extension unset while page formats carry it.
        gap.setExt("m3u8");
        LocalVideoItem item = chosenHls(gap);
        // Segment statuses are joined in DAO order: "494" is the two present segments at 4 and the
        // missing middle one at 9.
        runUntil(() -> item.getBitrate() == 2 && segmentStatuses(item).equals("494"));
        assertEquals(3, item.getRotation());
        // The item stops at 5, not 4, while one segment is missing.
        assertEquals(5, item.getStatus());

        VideoItem format = format("sites/news/index.html", "playlist.m3u8");
        LocalVideoItem unreachable = chosenHls(format);
        // Closing the server makes every segment of the second item fail, giving "666".
        server.close();
        runUntilStatus(unreachable, 6);
        assertEquals("666", segmentStatuses(unreachable));
    }

    private String segmentStatuses(LocalVideoItem item) {
        String statuses = "";
        for (Object segment : app.getM3u8DownloadDao().listByM3u8Id(item.getId())) {
            // Joining digits works because each status here is a single digit.
            statuses += ((MediaProgress) segment).getStatus();
        }
        return statuses;
    }

    @Test
    public void anHlsDownloadPausesAndResumesFromTheDownloadsScreen() throws Exception {
        Activity screen = openDownloads();
        VideoItem format = format("sites/news/index.html", "playlist.m3u8");
        LocalVideoItem item = chosenHls(format);
        // The state icon pauses the HLS download; every segment record must then hold 6 too.
        row(screen, 0, format.getTitle()).findViewById(R.id.iv_video_state).performClick();
        runUntilStatus(item, 6);
        Thread.sleep(300);
        runUntilStatus(item, 6);
        for (Object segment : app.getDownloadRecordCache().getRecordsByParentId(item.getId())) {
            assertEquals(6, ((MediaProgress) segment).getStatus());
        }
        // A second click resumes it, and the row moves to the finished tab.
        row(screen, 0, format.getTitle()).findViewById(R.id.iv_video_state).performClick();
        runUntilStatus(item, 4);
        assertNotNull(row(screen, 1, format.getTitle()));
    }

    @Test
    public void aMasterPlaylistIsFollowedAndItsDownloadCancelled() throws Exception {
        Activity screen = openDownloads();
        VideoItem format = video(server.url() + "files/hls/master.m3u8", "Master");
        format.setExt("m3u8");
        LocalVideoItem item = chosenHls(format);
        // Three segment rows mean the master playlist was followed to a media playlist.
        assertEquals(3, app.getM3u8DownloadDao().listByM3u8Id(item.getId()).size());
        confirmDelete(row(screen, 0, "Master"));
        runUntil(() -> app.getDownloadRecordCache().getItems().isEmpty());
        // Waits again after 300 ms of real time so a segment thread that writes a record late is
        // caught.
        Thread.sleep(300);
        runUntil(() -> app.getDownloadRecordCache().getItems().isEmpty());
        // The cancelled item leaves neither its cache entry nor any DAO row.
        assertNull(app.getM3u8TaskCache().getItem(item.getId()));
        assertTrue(app.getM3u8ItemDao().listAll().isEmpty());
        assertTrue(app.getM3u8DownloadDao().listByM3u8Id(item.getId()).isEmpty());
    }
}
