/*
 * Robolectric tests cover favourite sites on the home screen: adding through a dialog, refusing an
 * empty URL, collecting the open page once, deleting on a long press, and the popular sites dialog
 * that a shake on the downloads screen opens. setUp points the app at a fresh AppServer and marks
 * the start as not the first, so each launch builds SplashActivity and settles 3 s to reach the
 * home. Results are checked in toasts, in texts read after a forced layout, in the favourites held
 * in the download queue cache under the favourites mark, and in the sites the DAO saved.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.activity.DownLoadActivity;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private AppServer server;
    private VideoApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        System.setProperty("app.server.url", server.apiUrl());
        app = (VideoApplication) RuntimeEnvironment.getApplication();
        // With the first start off, launch reaches the home screen rather than the first-start
        // path.
        app.getStartInfoPrefs().setFirstStart(false);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    private Activity launch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle(3000);
        return activity;
    }

    // The texts of a screen after a layout pass, as the next frame shows them.
    private static List<String> texts(View root) {
        // EXACTLY specs give the root 480 by 800 pixels whatever its content, so newly added views
        // are measured and laid out before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return StartApp.visibleTexts(root, new ArrayList<String>());
    }

    // The home page's "Add site" dialog, filled in and sent.
    private Dialog add(Activity home, String title, String url) throws InterruptedException {
        // The same id opens the dialog on the home screen and sends it inside the dialog.
        home.findViewById(R.id.btn_add_favor).performClick();
        StartApp.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.et_url)).setText(url);
        dialog.findViewById(R.id.btn_add_favor).performClick();
        // The 1 s settle lets the save and its toast run.
        StartApp.settle(1000);
        return dialog;
    }

    private List<String> favourites() {
        List<String> names = new ArrayList<String>();
        // Lists the names in the cache's order, which a test checks against the order sites were
        // added.
        for (Object site : app.getDownloadQueueCache().getTaskItems(app.getTaskMarkFactory().getInitFavorSiteMark())) {
            names.add(((VideoSiteItem) site).getName());
        }
        return names;
    }

    @Test
    public void aSiteAddedThroughTheDialogIsOnTheFavouritesPageAfterARestart() throws Exception {
        Activity home = launch();
        add(home, "My Site", server.url() + "sites/mine.html");
        assertEquals(app.getString(R.string.Common_Success), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        home.onBackPressed();
        // After leaving the home the cache holds no favourites, so the site found after the next
        // launch must come from the DAO.
        assertTrue(favourites().isEmpty());

        Activity again = launch();
        PageNavigator.openFavorites(again);
        StartApp.settle(1000);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("Bookmarks", "My Site")));
        // The DAO keeps the URL exactly as typed.
        assertEquals(server.url() + "sites/mine.html", ((VideoSiteItem) app.getVideoDownloadDao().listSites().get(0)).getUrl());
    }

    @Test
    public void theDialogRefusesAnEmptyUrl() throws Exception {
        Dialog dialog = add(launch(), "My Site", "");
        assertEquals(app.getString(R.string.URL_Empty_Tip), ShadowToast.getTextOfLatestToast());
        // The dialog stays open and nothing is saved when the URL is empty.
        assertTrue(dialog.isShowing());
        assertTrue(app.getVideoDownloadDao().listSites().isEmpty());
    }

    @Test
    public void theCollectButtonOffersTheOpenPageOnce() throws Exception {
        Activity home = launch();
        ((View) StartApp.findText(home.getWindow().getDecorView(), "Daily News").getParent()).performClick();
        StartApp.settle(1000);
        home.findViewById(R.id.cb_collect).performClick();
        StartApp.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The collect dialog comes filled with the open page's URL.
        assertEquals(server.url() + "sites/news/index.html", ((EditText) dialog.findViewById(R.id.et_url)).getText().toString());
        dialog.findViewById(R.id.btn_add_favor).performClick();
        StartApp.settle(1000);
        assertEquals(Arrays.asList("Daily News"), favourites());

        // Pressing collect again for the same page gives the already-added toast.
        home.findViewById(R.id.cb_collect).performClick();
        StartApp.settle(100);
        assertEquals(app.getString(R.string.favorites_web_already_add_option), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOnTheFavouritesPageDeletesTheSite() throws Exception {
        Activity home = launch();
        add(home, "My Site", server.url() + "sites/mine.html");
        PageNavigator.openFavorites(home);
        StartApp.settle(1000);
        // The favourites page is the fragment in main_container; its view is laid out before the
        // search so the row is found.
        View page = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        texts(page);
        // The long press is consumed, so no click opens the site under the dialog.
        assertTrue(((View) StartApp.findText(page, "My Site").getParent()).performLongClick());
        StartApp.settle(100);
        // Confirming the dialog deletes the site.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_makesure).performClick();
        StartApp.settle(1000);

        assertFalse(texts(page).contains("My Site"));
        // The built-in site stays; only the added one goes.
        assertTrue(texts(page).contains("Daily News"));
        assertTrue(app.getVideoDownloadDao().listSites().isEmpty());
    }

    // The downloads screen opens the popular sites on a shake.
    private Dialog shakeForPopularSites(Activity home) throws InterruptedException {
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        // The accelerometer is added before the downloads screen is built, so the screen finds it
        // when it registers its listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // The downloads screen reads free space: 100 blocks, 50 free and 50 available.
        ShadowStatFs.registerStats(StorageUtils.getStorageDir(), 100, 50, 50);
        home.findViewById(R.id.ib_download).performClick();
        Intent downloads = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(DownLoadActivity.class, downloads).setup();
        // One reading of 20 on the x axis and 0 on the others is sent to every registered
        // listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 0}).build());
        StartApp.settle(1000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePopularSitesListTheHotSitesAndAddOneToTheFavourites() throws Exception {
        Activity home = launch();
        add(home, "My Site", server.url() + "sites/mine.html");
        Dialog popular = shakeForPopularSites(home);
        assertTrue(texts(popular.getWindow().getDecorView()).containsAll(Arrays.asList("Sports Highlights", "Music Live")));

        // The add button taken is the first one found in the dialog, which belongs to "Sports
        // Highlights".
        popular.findViewById(R.id.iv_add).performClick();
        StartApp.settle(1000);
        assertEquals(app.getString(R.string.Common_Success), ShadowToast.getTextOfLatestToast());
        // The new site comes after the one added earlier.
        assertEquals(Arrays.asList("My Site", "Sports Highlights"), favourites());
    }

    @Test
    public void thePopularSitesRetryAfterAServerFailure() throws Exception {
        Activity home = launch();
        // Closing the server before the shake makes the list load fail, so the dialog shows the
        // retry button.
        server.close();
        Dialog popular = shakeForPopularSites(home);
        TextView retry = (TextView) popular.findViewById(R.id.mui_load_wait_button_id);
        assertEquals(app.getString(R.string.mui__load_error_retry), retry.getText().toString());

        server = AppServer.start();
        // The new server has a new address, so the property is set again before the retry.
        System.setProperty("app.server.url", server.apiUrl());
        retry.performClick();
        StartApp.settle(1000);
        assertTrue(texts(popular.getWindow().getDecorView()).contains("Sports Highlights"));
    }
}
