/*
 * Launches the app the way the device launcher would, and also holds static helpers that
 * LaunchTest and SettingsTest use to wait and to read view trees. start() resolves the launch
 * intent from the package manager and runs the launcher activity twice. On each pass it settles,
 * accepts the agreement if it is shown, settles again, and prints and draws the screen before
 * destroying the activity. The server address properties are set before the first pass and cleared
 * in finally, so the server is closed even when a pass fails.
 */
package com.dalneno.android.videoinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.stubs.AppServer;
import com.dtubeapp.dtube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the app from the manifest's launcher against the app
 * server stand-in (the advert platform's and the ad server's too), through the first start's
 * agreement and a second start, to the home screen; prints what each screen shows and writes it
 * to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Shared storage is reported as mounted before the app runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer server = AppServer.start();
        System.setProperty("app.server.url", server.apiUrl());
        // All three addresses point at the one local server.
        System.setProperty("air.platform.url", server.platformUrl());
        System.setProperty("ad.server.url", server.adUrl());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The activity class is loaded from the launch intent's component and narrowed to
            // Activity, so the run follows whatever the manifest names.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // On the first pass the agreement is shown and accepted; the second pass shows whether
            // that choice persisted, and its agreement image is skipped when the panel is not
            // shown.
            for (int start = 1; start <= 2; start++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
                Activity activity = controller.get();
                settle(3000);
                View accept = activity.findViewById(R.id.tv_start_use);
                // findViewById returns null when the current layout has no such view, so both a
                // null result and a hidden view skip the click.
                if (accept != null && accept.isShown()) {
                    show(activity, "start " + start + ": the agreement", new File("target/start-" + start + "-agreement.png"));
                    accept.performClick();
                }
                settle(3000);
                show(activity, "start " + start + ": the home screen", new File("target/start-" + start + ".png"));
                // Each activity is destroyed before the next pass, so two instances never run at
                // once.
                controller.pause().stop().destroy();
            }
        } finally {
            System.clearProperty("app.server.url");
            System.clearProperty("air.platform.url");
            System.clearProperty("ad.server.url");
            server.close();
        }
    }

    /**
     * Lets the main looper and the app's background tasks run for that long.
     */
    public static void settle(long millis) throws InterruptedException {
        // The loop counts looper time, not wall time: each round sleeps 20 ms so background
        // threads can progress and advances the main looper by 50 ms. settle(3000) therefore makes
        // 60 rounds and sleeps about 1.2 s in all.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Adds the text of each shown, non-empty TextView to texts in depth-first order and returns
     * that same list, so callers pass a new list. Children of a TextView that is also a ViewGroup
     * are still visited.
     */
    public static List<String> visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    // The shown text view with exactly this text, under view, or null.
    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop at once;
        // the first match in depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Prints the visible texts, then measures and lays out the decor view at the full display size
     * with EXACTLY specs, so it can be drawn even if the window was never laid out. It renders the
     * view into an ARGB_8888 bitmap and writes that as a PNG.
     */
    static void show(Activity activity, String title, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + title + ": " + visibleTexts(root, new ArrayList<String>()));
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it does not exist yet.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   written to " + png);
    }
}
