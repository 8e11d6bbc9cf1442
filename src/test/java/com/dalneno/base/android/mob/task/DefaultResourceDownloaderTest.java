/*
 * Tests resuming a download against an in-process server that serves one 20000-byte file at
 * /video.mp4 and answers 404 for any other path. The server honours a Range header by sending the
 * file from the requested offset with status 206. It records each Range value, so the test can
 * check what the downloader asked for. Monitor counts the bytes reported as progress and the order
 * of the before and after callbacks.
 */
package com.dalneno.base.android.mob.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.TestApplication;
import com.dalneno.base.android.mob.model.BaseItem;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class DefaultResourceDownloaderTest {
    /**
     * Filled with each index cast to a byte, so any misplaced or missing chunk makes the array
     * comparison fail.
     */
    private final byte[] body = new byte[20000];
    private final List<String> ranges = new ArrayList<String>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestURI().getPath().equals("/video.mp4")) {
                    // A length of -1 sends the reply with no body.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                // Stores "null" when the request has no Range, so a plain request also shows up in
                // the list.
                ranges.add(String.valueOf(range));
                // Keeps only the digits, so "bytes=5000-" gives an offset of 5000 and the reply
                // carries the last 15000 bytes.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(body, from, body.length - from);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static BaseItem item(String url, String path) {
        BaseItem item = new BaseItem();
        item.setDownloadUrl(url);
        item.setFilePath(path);
        return item;
    }

    static class Monitor implements AResourceDownloader.IDownloadMonitor {
        long bytes;
        final List<String> calls = new ArrayList<String>();

        public void handleDownloadBefore(DownloadItem task) {
            calls.add("before");
        }

        public void handleDownloadProgress(DownloadItem task, long read) {
            bytes += read;
        }

        public void handleDownloadAfter(DownloadItem task) {
            calls.add("after");
        }
    }

    @Test
    public void downloadsAndResumesAPartFile() throws Exception {
        // A part file holding the first 5000 bytes of the body is placed where the item will be
        // saved.
        File file = new File(AMApplication.getInstance().getCacheDir(), "d/video.mp4");
        file.getParentFile().mkdirs();
        FileOutputStream part = new FileOutputStream(file);
        part.write(body, 0, 5000);
        part.close();

        Monitor monitor = new Monitor();
        BaseItem item = item(base + "/video.mp4", file.getPath());
        // The assertions that follow read the result as soon as download returns.
        new DefaultResourceDownloader(AMApplication.getInstance(), monitor).download(item);

        // The downloader found the 5000 existing bytes and asked only for the rest, in a single
        // request.
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        // The appended bytes complete the file so that it matches the body exactly.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // The item's size is the full 20000 bytes, not the 15000 received.
        assertEquals(body.length, item.getSize());
        // Progress counts only the bytes received in this run: 20000 - 5000 = 15000.
        assertEquals(body.length - 5000, monitor.bytes);
        assertEquals(Arrays.asList("before", "after"), monitor.calls);
    }

    @Test
    public void aRefusedFileStopsTheDownload() {
        File file = new File(AMApplication.getInstance().getCacheDir(), "d/missing.mp4");
        DefaultResourceDownloader downloader = new DefaultResourceDownloader(AMApplication.getInstance(), new Monitor());
        try {
            // The server answers 404 for this path.
            downloader.download(item(base + "/missing.mp4", file.getPath()));
            fail("a 404 must fail");
        } catch (Exception expected) {
            // A failed download leaves the downloader in the stopped state.
            assertTrue(downloader.isStopped());
        }
    }
}
