/*
 * Tests the JSON envelope check and the HTTP request path of the service layer against an
 * in-process server. The server records the method, the path with its query, the body and the
 * "common" header of the last request. It answers with "answer " plus that path, and with status
 * 500 when the path contains "broken". Service subclasses HttpMobService to give a default host
 * under /api/, to write a header from the request's parameter names, and to expose
 * requestServiceResource. Parser keeps the object the envelope check passes on, so a test can tell
 * whether parsing reached it.
 */
package com.dalneno.base.android.mob.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.TestApplication;
import com.dalneno.base.android.mob.net.HttpRequest;
import com.dalneno.base.android.mob.service.ActionException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ServiceLayerTest {
    static class Parser extends ACheckableJsonParser {
        JSONObject seen;

        @Override
        protected void parserContent(JSONObject response) {
            // Only called once the envelope check has passed; the tests read seen to tell whether
            // it was reached.
            seen = response;
        }
    }

    static class Service extends HttpMobService {
        final String host;

        Service(String host) {
            // Built on the running application's singleton, so it needs the application the
            // Robolectric runner sets up.
            super(AMApplication.getInstance(), new MobProtocalFactory());
            this.host = host;
        }

        @Override
        protected String getDefaultHostUrl() {
            return host + "/api/";
        }

        @Override
        protected void initRequestHeaders(HttpRequest headers, ProtocolWrap wrap) {
            // Writes "c-" followed by the set of parameter names, or "c-null" when the request has
            // no parameters. The test can then see that the hook ran and saw the request; for
            // example, params with the key url give "c-[url]".
            headers.addHeader("common", "c-" + (wrap.getUrlParams() == null ? null : wrap.getUrlParams().keySet()));
        }

        byte[] request(ProtocolWrap wrap) {
            return requestServiceResource(wrap);
        }
    }

    private HttpServer server;
    private String host;
    private String method;
    private String uri;
    private String body;
    private String common;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into host after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                uri = exchange.getRequestURI().toString();
                body = read(exchange.getRequestBody());
                common = exchange.getRequestHeaders().getFirst("common");
                byte[] answer = ("answer " + uri).getBytes("UTF-8");
                // The declared length is the exact byte count of the answer.
                exchange.sendResponseHeaders(uri.contains("broken") ? 500 : 200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the whole as UTF-8 at once, so a
     * multibyte character split across chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Parser parse(String json) throws Exception {
        Parser parser = new Parser();
        // parserJson takes raw bytes, and the accented case below shows they are decoded as UTF-8.
        parser.parserJson(json.getBytes("UTF-8"));
        return parser;
    }

    @Test
    public void theEnvelopeLetsCodeZeroOrNoCodeThroughAndStopsTheRest() throws Exception {
        // A code of 0 passes the envelope, and the parser sees the whole object including result.
        assertEquals(7, parse("{\"code\":0,\"msg\":\"\",\"result\":{\"a\":7}}").seen
                .getJSONObject("result").getInt("a"));
        // With no code at all, the object still passes.
        assertEquals("é", parse("{\"result\":{\"t\":\"é\"}}").seen
                .getJSONObject("result").getString("t"));
        Parser parser = new Parser();
        try {
            // Text that is not JSON throws ActionException before parserContent runs.
            parser.parserJson("<html>".getBytes("UTF-8"));
            fail("accepted a page");
        } catch (ActionException e) {
            assertNull(parser.seen);
        }
    }

    @Test
    public void aRequestPostsItsParamsWithItsHeadersToTheDefaultHostAndPath() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // The value carries characters that need encoding in a form body: ':', '/', '?', '=', '&'
        // and a non-ASCII letter.
        params.put("url", "http://a.example/v?x=1&y=é");
        ProtocolWrap wrap = new ProtocolWrap();
        wrap.setUrlPath("site/getVideoInfo/v1");
        wrap.setUrlParams(params);

        // With a path and no host, the path is appended to the default host URL, and the
        // parameters make the request a POST.
        byte[] answer = new Service(host).request(wrap);

        assertEquals("answer /api/site/getVideoInfo/v1", new String(answer, "UTF-8"));
        assertEquals("POST", method);
        // The body is form-encoded with UTF-8: ':' becomes %3A, '/' becomes %2F, '?' becomes %3F,
        // '=' becomes %3D, '&' becomes %26, and é becomes its two bytes %C3%A9.
        assertEquals("url=http%3A%2F%2Fa.example%2Fv%3Fx%3D1%26y%3D%C3%A9", body);
        assertEquals("c-[url]", common);
    }

    @Test
    public void aHostReplacesTheDefaultHostAndAnErrorStatusThrows() throws Exception {
        ProtocolWrap wrap = new ProtocolWrap();
        // A full host URL replaces both the default host and the path; with no parameters the
        // request is a GET.
        wrap.setHost(host + "/media/list.m3u8");
        assertEquals("answer /media/list.m3u8", new String(new Service(host).request(wrap), "UTF-8"));
        assertEquals("GET", method);
        assertEquals("c-null", common);

        // The stub answers 500 for this path, which must come out as ActionException rather than
        // as bytes.
        wrap.setHost(host + "/broken");
        try {
            new Service(host).request(wrap);
            fail("a 500 answer was accepted");
        } catch (ActionException expected) {
        }
    }
}
