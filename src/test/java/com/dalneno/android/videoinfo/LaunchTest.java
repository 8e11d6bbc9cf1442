/*
 * Robolectric tests of the launch flow: each test starts a fresh AppServer and points the app at
 * it through the app.server.url system property before any activity is built. launch() sets up
 * SplashActivity and then lets three seconds of queued work run. The tests check that the
 * first-start agreement shows once, that the home screen lists the server's sites and loads one
 * into a WebView, that two back presses exit, and how the search box treats plain words and
 * addresses. Results are read from the view tree, the application's start-info prefs and
 * Robolectric's WebView and toast shadows, and tearDown clears the property and closes the server.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Started anew for each test; url() is the base that the expected page addresses are built
     * from.
     */
    private AppServer server;
    /**
     * Cast to VideoApplication so tests can read and preset its start-info prefs.
     */
    private VideoApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        System.setProperty("app.server.url", server.apiUrl());
        app = (VideoApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    /**
     * setup() takes SplashActivity through create, start and resume, and settle(3000) lets delayed
     * navigation and server requests finish before the caller reads the views.
     */
    private Activity launch() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.settle(3000);
        return controller.get();
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAgreementShowsOnTheFirstStartOnlyAndLeadsHome() throws Exception {
        // Nothing in this test has cleared the first-start flag, so the agreement panel is
        // visible.
        Activity first = launch();
        View agreement = first.findViewById(R.id.ll_agreement);
        assertTrue(agreement.isShown());
        // Accepting must clear the flag in prefs and move this same activity to the home list,
        // whose "Daily News" entry comes from the server.
        first.findViewById(R.id.tv_start_use).performClick();
        StartApp.settle(2000);
        assertFalse(app.getStartInfoPrefs().isFirstStart());
        assertTrue(StartApp.visibleTexts(first.getWindow().getDecorView(), new ArrayList<String>()).contains("Daily News"));

        // A second launch reads the cleared flag, so the agreement view may be absent from the
        // layout or merely hidden; either passes.
        Activity second = launch();
        assertTrue(second.findViewById(R.id.ll_agreement) == null || !second.findViewById(R.id.ll_agreement).isShown());
    }

    @Test
    public void aLaterStartOpensTheHomeWithTheServersSites() throws Exception {
        // Presetting the flag skips the agreement, so launch() lands on home.
        app.getStartInfoPrefs().setFirstStart(false);
        Activity activity = launch();
        // All three site names from the server's list must be shown at once.
        assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>())
                .containsAll(java.util.Arrays.asList("Daily News", "Movie Trailers", "Music Live")));

        ((View) StartApp.findText(activity.getWindow().getDecorView(), "Daily News").getParent()).performClick();
        StartApp.settle(1000);
        // The click goes to the parent of the matched text view; the expected address is the
        // server base plus the site's relative page path.
        assertEquals(server.url() + "sites/news/index.html",
                shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        app.getStartInfoPrefs().setFirstStart(false);
        Activity activity = launch();
        // The first press only shows the exit tip and leaves the activity running.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.click_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No settle separates the presses, so the second falls inside the two-second window and
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Also while the loading screen holds, before it would go home.
        ActivityController<SplashActivity> loading = Robolectric.buildActivity(SplashActivity.class).setup();
        // Both presses come straight after setup(), with no settle, so they reach the splash while
        // it is still loading.
        loading.get().onBackPressed();
        loading.get().onBackPressed();
        // The controller is torn down and the looper settled so that work this activity left
        // posted runs inside this test.
        loading.pause().stop().destroy();
        StartApp.settle(3000);
    }

    @Test
    public void theSearchBoxSearchesTextAndOpensAnAddress() throws Exception {
        app.getStartInfoPrefs().setFirstStart(false);
        Activity activity = launch();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("funny cats");
        // IME_ACTION_GO submits the text; plain words become a video search URL with the space
        // encoded as a plus sign.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        StartApp.settle(1000);
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertEquals("http://www.google.com/search?q=funny+cats&tbm=vid", shadowOf(web).getLastLoadedUrl());

        // A full address typed into the same box is loaded as typed instead of being searched.
        String page = server.url() + "sites/news/index.html";
        EditText address = (EditText) activity.findViewById(R.id.et_search);
        address.setText(page);
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        StartApp.settle(1000);
        assertEquals(page, shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
