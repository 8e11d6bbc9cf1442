/*
 * Robolectric tests of the settings screen, the feedback form and the update check. Each test runs
 * against a fresh AppServer whose address reaches the app through app.server.url, and the
 * first-start flag is already cleared so a SplashActivity goes straight to home. Screens are built
 * directly with Robolectric, and navigation is observed through next(), which reads the intents
 * the application has started. The update tests go through checkForUpdates() and then inspect the
 * update dialog, the DownloadManager shadow and their own download-complete broadcasts. The last
 * test restarts the server from a temporary folder named by app.server.data, so that the update
 * check gets a different answer.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalneno.android.videoinfo.ui.activity.FeedbackActivity;
import com.dalneno.android.videoinfo.ui.activity.SettingActivity;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Holds the replacement update answer for the no-update test; JUnit deletes the folder after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    private VideoApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        System.setProperty("app.server.url", server.apiUrl());
        app = (VideoApplication) RuntimeEnvironment.getApplication();
        app.getStartInfoPrefs().setFirstStart(false);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    /**
     * Lets 100 ms of work run, then removes and returns the next intent queued on the application
     * shadow, or null when none was started. Each call consumes one intent, so the calls must
     * match the starts the test expects.
     */
    private Intent next() throws InterruptedException {
        StartApp.settle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSettingsShareTheAppAndOpenThePrivacyFacebookAndFeedbackPages() throws Exception {
        Activity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle(3000);
        home.findViewById(R.id.ib_setting).performClick();
        // The settings activity is built from the intent that the home button actually started.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();

        settings.findViewById(R.id.tv_share).performClick();
        // Share wraps its send intent in a chooser, so the real intent is read from EXTRA_INTENT;
        // its text is the configured share content, a space, then the server's download page.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getConfigStore().getConfig().getShareContent() + " " + server.url() + "files/pages/download.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.tv_privacy).performClick();
        assertEquals(server.url() + "files/pages/privacy.html", next().getDataString());
        settings.findViewById(R.id.tv_add_facebook_watch).performClick();
        // Only the prefix of the Facebook link is checked.
        assertTrue(next().getDataString().startsWith("https://www.facebook.com/"));
        settings.findViewById(R.id.tv_feedback).performClick();
        // Feedback opens through an explicit component, which is matched by class name.
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void feedbackRefusesShortContentAndABadAddressAndSendsAGoodOne() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        EditText email = (EditText) feedback.findViewById(R.id.et_feedback_contact_info);
        // The email box is still empty here, but the content-length message is the one shown.
        content.setText("Too short");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_submit_content_short), ShadowToast.getTextOfLatestToast());
        content.setText("The downloads page needs a search box");
        // The content now passes, and this address is refused with the email error.
        email.setText("me@example");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_submit_email_error), ShadowToast.getTextOfLatestToast());

        email.setText("me@example.com");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // Sending is asynchronous, so the success toast is only there after settling.
        StartApp.settle(1000);
        assertEquals(app.getString(R.string.feedback_submit_succ), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = new HashMap<String, String>();
        sent.put("cont", "The downloads page needs a search box");
        sent.put("email", "me@example.com");
        // The server must have received exactly one post, with the text under cont and the address
        // under email, and the form must then close itself.
        assertEquals(Arrays.asList(sent), server.feedback());
        assertTrue(feedback.isFinishing());
    }

    /**
     * Opens settings, taps the check-for-update row and waits 3000 ms for the server's answer; the
     * caller checks the outcome.
     */
    private Activity checkForUpdates() throws InterruptedException {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_checking_update).performClick();
        StartApp.settle(3000);
        return settings;
    }

    @Test
    public void aNewerClientIsOfferedAndOnlyACompletedApkDownloadInstalled() throws Exception {
        Activity settings = checkForUpdates();
        // The default server data offers a newer version, so the found-new label shows and a
        // dialog carries the server's release text.
        assertTrue(settings.findViewById(R.id.setting_text_checking_update_foundnew).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster downloads and a new home page.", ((TextView) dialog.findViewById(R.id.update_dialog_content)).getText().toString());

        // Confirming queues a DownloadManager request for the APK and saves its id in UpdatePrefs;
        // the completion broadcasts below are matched against that id.
        dialog.findViewById(R.id.update_dialog_sure_btn).performClick();
        long id = UpdatePrefs.getReferenceId(app);
        DownloadManager downloads = (DownloadManager) app.getSystemService(DownloadManager.class);
        assertEquals(server.url() + "videos/dtube-update-64k.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // A completion for another id (id + 1) must start nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        assertNull(next());
        // A matching id whose download failed must also start nothing.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertNull(next());
        // Only a matching id with a successful status starts the installer intent, which is
        // recognised by the APK MIME type.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("application/vnd.android.package-archive", next().getType());
    }

    @Test
    public void noNewerClientGivesTheNewestVersionToast() throws Exception {
        // The file path follows the API route, so the restarted server serves this answer to the
        // update check; the app is expected to treat version code 1 as not newer.
        File update = new File(folder.getRoot(), "api/cfg/checkUpdate/v1.json");
        update.getParentFile().mkdirs();
        Files.write(update.toPath(), "{\"versionCode\": 1, \"version\": \"1.0\", \"content\": \"\"}".getBytes("utf-8"));
        // The running server is closed and a new one started while app.server.data names the
        // folder; the property is cleared right after start() and app.server.url is pointed at the
        // new server.
        server.close();
        System.setProperty("app.server.data", folder.getRoot().getPath());
        server = AppServer.start();
        System.clearProperty("app.server.data");
        System.setProperty("app.server.url", server.apiUrl());

        Activity settings = checkForUpdates();
        // The newest-version toast appears, and neither the found-new label nor any dialog is
        // shown.
        assertEquals(app.getString(R.string.string_newest_version), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.findViewById(R.id.setting_text_checking_update_foundnew).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
