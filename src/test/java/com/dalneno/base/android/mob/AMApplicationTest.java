/*
 * Exercises the application base class through TestApplication: its startup and singleton, the
 * posting of messages to the application and its registered observers, and the module store.
 * postMessage delivers on the main looper, so each test idles that looper before checking. Modules
 * are built by the framework from a ModuleInfo, not by the test, so RecordingModule writes its
 * lifecycle steps and the messages it receives to the static events list. setUp empties that list
 * before every test, and the module test compares it with the expected start order.
 */
package com.dalneno.base.android.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.dalneno.base.android.mob.model.ModuleInfo;
import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AMApplicationTest {
    /**
     * Static so that the test and every RecordingModule instance share it, since the modules are
     * not created by the test; setUp clears it.
     */
    static final List<String> events = new ArrayList<String>();

    private TestApplication app;

    @Before
    public void setUp() {
        events.clear();
        app = (TestApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * An observer that records the what of every message it gets. With consume set it also writes
     * a marker into arg1, which the framework is expected to treat as consumed.
     */
    private static class Recorder implements AppObserver {
        final List<Integer> seen = new ArrayList<Integer>();
        final boolean consume;

        Recorder(boolean consume) {
            this.consume = consume;
        }

        @Override
        public void handleMessage(Message msg) {
            seen.add(msg.what);
            if (consume) {
                // The test relies on this value in arg1 to stop the message from reaching
                // observers registered after this one.
                msg.arg1 = -494949;
            }
        }
    }

    @Test
    public void startsAndPostsToTheAppAndEveryObserver() {
        assertTrue(app.isInitialized());
        assertSame(app, AMApplication.getInstance());

        Recorder first = new Recorder(false);
        Recorder second = new Recorder(false);
        app.registerObserver(first);
        app.registerObserver(second);
        app.postMessage(Message.obtain(null, 7));
        // Delivery is queued on the main looper, so nothing is seen until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The application's own handler gets the message as well as both observers.
        assertEquals(1, app.appMessages.size());
        assertEquals(7, app.appMessages.get(0).what);
        assertEquals(1, first.seen.size());
        assertEquals(1, second.seen.size());

        // After unregistering, only the first observer sees the next message, so its count rises
        // to two while the second stays at one.
        app.unregisterObserver(second);
        app.postMessage(Message.obtain(null, 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.seen.size());
        assertEquals(1, second.seen.size());
    }

    @Test
    public void aConsumedMessageGoesNoFurther() {
        Recorder consumer = new Recorder(true);
        Recorder after = new Recorder(false);
        app.registerObserver(consumer);
        app.registerObserver(after);
        app.postMessage(Message.obtain(null, 9));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, consumer.seen.size());
        // The second observer was registered after the consumer, so it never sees the message.
        assertTrue(after.seen.isEmpty());
    }

    /**
     * Named by class in every ModuleInfo the module test makes. Each lifecycle step and each
     * message it handles appends a line to events, so their order can be checked.
     */
    public static class RecordingModule extends BaseModule {
        public RecordingModule(AMApplication application, String moduleName) {
            super(application, moduleName);
            events.add("new " + moduleName);
        }

        @Override
        public String TAG() {
            return moduleName;
        }

        @Override
        protected void doInitContext() {
            events.add("context " + moduleName);
        }

        @Override
        protected void doInitModule() {
            events.add("init " + moduleName);
        }

        @Override
        protected void doBuildModule() {
            events.add("build " + moduleName);
        }

        @Override
        protected void subHandleMessage(Message msg) {
            events.add(moduleName + " got " + msg.what);
        }

        @Override
        public ServiceWrapper getServiceWraper() {
            return null;
        }

        @Override
        public TaskMarkPool getTaskMarkPool() {
            return null;
        }

        @Override
        public void initForLongLive() {
        }

        @Override
        public void initForLoginOut() {
        }
    }

    /**
     * Builds an entry keyed by key that names RecordingModule, with its dependency keys and a flag
     * for whether it waits for its first use.
     */
    private static ModuleInfo module(String key, boolean delay, String... depends) {
        ModuleInfo info = new ModuleInfo(key, RecordingModule.class.getName());
        for (String depend : depends) {
            info.addDependency(depend);
        }
        info.setDelay(delay);
        return info;
    }

    @Test
    public void modulesStartAfterTheirDependsAndDelayedOnesOnFirstUse() {
        LocalStore store = app.getModuleManager();
        // Entries are put in the order late, top, base, so the start order has to come from the
        // dependencies rather than from insertion order.
        store.putModule("late", module("late", true));
        store.putModule("top", module("top", false, "base"));
        store.putModule("base", module("base", false));
        store.startModules();

        // base runs all four steps (construction, context, init and build) before top is
        // constructed, and late, being delayed, does not appear.
        assertEquals("[new base, context base, init base, build base, new top, context top, init top, build top]",
                events.toString());
        Object top = app.getModule("top");
        // A second lookup returns the same instance, and an unknown key gives null rather than
        // throwing.
        assertSame(top, app.getModule("top"));
        assertNull(app.getModule("unknown"));

        events.clear();
        // The first lookup of the delayed module builds it and runs the same four steps at that
        // point.
        assertTrue(app.getModule("late") instanceof RecordingModule);
        assertEquals("[new late, context late, init late, build late]", events.toString());

        events.clear();
        app.postMessage(Message.obtain(null, 3));
        shadowOf(Looper.getMainLooper()).idle();
        // A posted message reaches the started modules through subHandleMessage, including the one
        // built on demand.
        assertTrue(events.contains("top got 3"));
        assertTrue(events.contains("late got 3"));
        store.release();
    }
}
