/*
 * Robolectric tests of PlatformModule, looked up under "air_platform_module". They cover its cache
 * of advert providers kept per id, and the plugin list fetch that runs through a task mark. A
 * local HttpServer answers the plugin list request, reached through the air.platform.url system
 * property. The tests poll the mark's status while idling the main looper, so that results posted
 * there reach the receiver.
 */
package com.dalneno.air.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.PluginInfo;
import com.dalneno.air.platform.task.TaskMarkRegistry;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.TestApplication;
import com.dalneno.base.android.mob.model.ModuleInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskRegistry;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PlatformModuleTest {
    /**
     * A provider whose load succeeds at once, whose destroy only sets a flag, and whose data is
     * its context, so tests can see which context the module gave it and whether it was destroyed.
     */
    public static class TestProvider extends AdvertProvider {
        boolean destroyed;

        @Override
        public void load() {
            notifySuccess();
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public Object getData() {
            return context;
        }

        @Override
        public void trackAdvert(long advertId, View view) {
        }
    }

    /**
     * Keeps the last error and result delivered for a mark, so the assertions can run after scan
     * returns.
     */
    static class Receiver implements MessageDispatcher {
        ActionException error;
        Object result;

        @Override
        public void receiveResult(ATaskMark mark, ActionException error, Object result) {
            this.error = error;
            this.result = result;
        }
    }

    private AMApplication app;
    private PlatformModule module;

    @Before
    public void setUp() {
        app = AMApplication.getInstance();
        // Puts the module's id and class name in the module manager before the application is
        // asked for the module.
        app.getModuleManager().putModule("air_platform_module",
                new ModuleInfo("air_platform_module", PlatformModule.class.getName()));
        module = (PlatformModule) app.getModule("air_platform_module");
    }

    @Test
    public void theModuleKeepsOneProviderPerIdUntilItIsDestroyed() {
        String name = TestProvider.class.getName();
        TestProvider header = (TestProvider) module.fetchAdvertProvider("header", name);
        // The provider's context is the application itself.
        assertSame(app, header.getData());
        // The same id and class give back the cached instance, which the raw cache also holds
        // under that id.
        assertSame(header, module.fetchAdvertProvider("header", name));
        assertSame(header, module.getRawCache().getAdvertProvider("header"));
        // A different id gets a provider of its own.
        assertNotSame(header, module.fetchAdvertProvider("family", name));
        // With false as the third argument, the same id yields a different instance.
        assertNotSame(header, module.fetchAdvertProvider("header", name, false));
        // A class name that cannot be found gives null, not an exception.
        assertNull(module.fetchAdvertProvider("none", "com.dalneno.air.advert.Absent"));

        // Destroying calls the provider's destroy and drops it from the cache, so the next fetch
        // builds a new one.
        module.destroyAdvertProvider("header");
        assertTrue(header.destroyed);
        assertNotSame(header, module.fetchAdvertProvider("header", name));
    }

    /**
     * Starts the scan, then registers the receiver on the plugin list mark. It polls up to 500
     * times, 10 ms apart (about 5 s in all), while the status stays 1, and idles the main looper
     * on each round.
     */
    private ATaskMark scan(Receiver receiver) throws InterruptedException {
        ATaskMark mark = ((TaskMarkRegistry) module.getTaskMarkPool()).getFetchPluginInfoListTaskMark();
        module.startScanLocalPluginInfo();
        TaskRegistry.register(receiver, mark);
        for (int i = 0; i < 500 && mark.getTaskStatus() == 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return mark;
    }

    @Test
    public void thePluginListFetchFillsTheCacheFromTheServer() throws Exception {
        final String[] common = new String[1];
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugin/getPluginList/v1", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Keeps the "common" header so the test can check the signature it carries.
                common[0] = exchange.getRequestHeaders().getFirst("common");
                byte[] answer = "{\"code\":0,\"result\":{\"plugins\":[{\"id\":\"a\"},{\"id\":\"b\"}]}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        // Cleared in finally, so later tests run with no server set.
        System.setProperty("air.platform.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Receiver receiver = new Receiver();
            ATaskMark mark = scan(receiver);

            assertNull(receiver.error);
            // Status 0 with no error here, against status 2 with an error in the test without a
            // server.
            assertEquals(0, mark.getTaskStatus());
            List plugins = module.getPluginInfoCache().getItems(mark);
            assertEquals(2, plugins.size());
            assertEquals("b", ((PluginInfo) plugins.get(1)).getId());
            // A second read returns the same list object: the cache holds the items rather than
            // building them again.
            assertSame(plugins, module.getPluginInfoCache().getItems(mark));
            // The sign field must be 32 lowercase hex digits, the form TitanParam.getSign returns.
            assertTrue(common[0].matches(".*\"sign\":\"[0-9a-f]{32}\".*"));
        } finally {
            System.clearProperty("air.platform.url");
            server.stop(0);
        }
    }

    @Test
    public void withoutTheSettingTheFetchFailsBeforeSendingAnything() throws Exception {
        Receiver receiver = new Receiver();
        ATaskMark mark = scan(receiver);

        assertEquals(2, mark.getTaskStatus());
        assertNotNull(receiver.error);
        assertTrue(receiver.error.getMessage().contains("no server is set"));
        assertTrue(module.getPluginInfoCache().getItems(mark).isEmpty());
    }
}
