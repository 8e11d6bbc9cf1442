/*
 * Robolectric tests of VideoApplication on the application instance Robolectric creates for each
 * test. They cover its initial state and paths, the channel substituted for an empty one, how the
 * device id is cached in start prefs, and the delivery of a message posted on the app's bus to the
 * m3u8 download manager. No server is started, so only local setup is exercised.
 */
package com.dalneno.android.videoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.android.video.sdk.SDKModule;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.MediaProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoApplicationTest {
    private VideoApplication app;

    @Before
    public void setUp() {
        app = (VideoApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsWithItsConfigAndLiveModules() {
        assertTrue(app.isInitialized());
        assertEquals("dtube", app.getRootPath());
        assertEquals("dtube/video/download", app.getDownloadDir());
        assertTrue(app.getSdkModule() instanceof SDKModule);
        assertTrue(app.getPlatformModule() instanceof PlatformModule);
        assertTrue(app.getSdkModule().getSdkBeanManager() != null);
    }

    @Test
    public void anEmptyChannelBecomesMultiChannel() {
        // Read twice to check that the substituted value stays the same across calls.
        assertEquals("multi_channel", app.getConfig().getChannel());
        assertEquals("multi_channel", app.getConfig().getChannel());
    }

    @Test
    public void theImeiIsAskedOnceAndThenTakenFromThePrefs() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("device-1");
        // Clearing the stored IMEI makes the next initClientConfig ask the telephony service.
        app.getStartInfoPrefs().setImei(null);
        app.initClientConfig();
        assertEquals("device-1", app.getClientConfig().getImei());
        assertEquals("device-1", app.getStartInfoPrefs().getImei());

        // Once an IMEI is stored, the prefs value wins even though the device now reports another
        // id.
        shadowOf(telephony).setDeviceId("device-2");
        app.initClientConfig();
        assertEquals("device-1", app.getClientConfig().getImei());
    }

    @Test
    public void aSegmentMessageOnTheBusReachesTheM3u8Manager() {
        LocalVideoItem item = new LocalVideoItem();
        item.setId(42);
        item.setStatus(5);
        item.setDownloadUrl("http://127.0.0.1/v.m3u8");
        // The item is registered in the m3u8 task cache under the initial list mark, so the
        // manager can find it when the message arrives.
        app.getM3u8TaskCache().addItem(app.getTaskMarkFactory().getInitM3u8DownloadListMark(), item);

        MediaProgress segment = new MediaProgress();
        segment.setDuration(42);
        Message message = Message.obtain(null, 5203, segment);
        // postMessage only queues the message; idling the main looper delivers it before the
        // assertion.
        app.postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();

        // No segment of the item is left unfinished, so the manager marks it finished.
        assertEquals(4, item.getStatus());
    }
}
