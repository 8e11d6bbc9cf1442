/*
 * Drives the video-info screen end to end under Robolectric against a local stub server. Each test
 * starts from the state built in openThePage. The stub is started and its API address published
 * through a system property, the splash activity is brought up, and a news page from the stub is
 * opened by typing its address into the search field. The tests then feed the page's answer
 * through the JavaScript bridge object registered on the found WebView, or press the check button,
 * and read the outcome from the latest popup window or toast. tearDown clears the property and
 * closes the stub so the next test starts fresh.
 */
package com.dalneno.android.videoinfo.ui.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.android.videoinfo.StartApp;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.activity.SplashActivity;
import com.dalneno.android.videoinfo.ui.web.MWebJSHander;
import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWebTest {
    private AppServer server;
    private Activity activity;
    private WebView web;
    private String page;

    @Before
    public void openThePage() throws Exception {
        server = AppServer.start();
        // Set before the activity is built, and cleared in tearDown, so each test's app run sees
        // only its own stub's API address.
        System.setProperty("app.server.url", server.apiUrl());
        VideoApplication app = (VideoApplication) RuntimeEnvironment.getApplication();
        // Marks the first start as done so that startup does not take the first-start path.
        app.getStartInfoPrefs().setFirstStart(false);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the startup work run before the search field is looked up.
        StartApp.settle(3000);
        page = server.url() + "sites/news/index.html";
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText(page);
        // Fires the Go action as the keyboard would, which the screen treats as a request to open
        // the typed address.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        StartApp.settle(1000);
        // The first WebView found in a depth-first walk of the window's views; the bridge tests
        // read the JavaScript interface registered on it.
        web = find(activity.getWindow().getDecorView(), WebView.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.close();
    }

    /**
     * Searches the tree depth first, checking a view before its children, and returns the first
     * view of the given type, or null when there is none. The root itself can match, so passing a
     * WebView returns it unchanged.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> popupTexts() {
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Fails the test when no popup was ever shown or the latest one has been dismissed, so a
        // missing result shows up here rather than as an empty list.
        assertTrue(popup != null && popup.isShowing());
        // Collects the popup's visible texts into a fresh list that the tests search with
        // contains.
        return StartApp.visibleTexts(popup.getContentView(), new ArrayList<String>());
    }

    @Test
    public void thePagesAnswerThroughTheBridgeShowsThePopup() throws Exception {
        // Takes the object the screen registered under the name "JNative" and calls it directly,
        // so the test plays the part of the page's script.
        MWebJSHander bridge = (MWebJSHander) shadowOf(web).getJavascriptInterface("JNative");
        // The answer nests one video with a single 360p mp4 format under result.video, and the
        // popup is expected to list that quality label.
        bridge.onSuccess("{\"result\":{\"video\":{\"id\":1,\"title\":\"Daily News\",\"url\":\"" + page
                + "\",\"duration\":\"65\",\"formats\":[{\"quality\":\"360p\",\"ext\":\"mp4\",\"filesize\":122880,\"url\":\""
                + server.url() + "videos/news-360p-120k.mp4\"}]}}}");
        StartApp.settle(1500);
        assertTrue(popupTexts().contains("360p"));
    }

    @Test
    public void theDownloadButtonAsksTheServerForThePagesVideos() throws Exception {
        String sports = server.url() + "sites/sports/index.html";
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText(sports);
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        StartApp.settle(1000);
        // Pressing check on the sports page asks the stub server for that page's videos.
        activity.findViewById(R.id.btn_check).performClick();
        // Not on Wi-Fi: the app asks first.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_makesure) != null) {
                dialog.findViewById(R.id.btn_makesure).performClick();
            }
        }
        StartApp.settle(3000);
        // All five texts must appear: the title, both qualities and both file sizes, as the popup
        // formats them.
        assertTrue(popupTexts().containsAll(Arrays.asList("Sports Highlights", "360p", "720p", "120.0KB", "300.0KB")));
    }

    @Test
    public void aBrokenAnswerThroughTheBridgeToastsAFailure() throws Exception {
        MWebJSHander bridge = (MWebJSHander) shadowOf(web).getJavascriptInterface("JNative");
        // Reports a JSON failure through the same bridge, and the screen is expected to show the
        // common failure string as a toast.
        bridge.onJsonException("no video");
        StartApp.settle(500);
        assertEquals(activity.getString(R.string.Common_Fail), ShadowToast.getTextOfLatestToast());
    }
}
