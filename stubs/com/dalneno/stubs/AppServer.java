// A stand-in for the app's server, which cannot be had here: a small HTTP server on 127.0.0.1 that
// answers the app's API from the data files in stubs/appserver (where "{base}" becomes its own
// address), lists the videos of a page for site/getVideoInfo/v1 by fetching the page, keeps the
// feedback it is sent, and serves files: site pages, scripts, pictures, HLS playlists with their
// segments (files/hls; gap.m3u8 names one it lacks) and video files of any size
// (/videos/<name>-<kilobytes>k.mp4). Point the system property app.server.url at apiUrl(). It also
// stands in for the advert platform's server
// (plugin/getPluginList/v1; air.platform.url at platformUrl()) and for the ad server, whose
// answers for a position (ad/getAd/v1-<adPid>.json) and its own APIs are data files too, and which
// keeps the advert requests it is sent, tracking included (ad.server.url at adUrl()). It serves no
// paid or real adverts.
package com.dalneno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer implements AutoCloseable {
    private static final Pattern VIDEO_LINK = Pattern.compile(
            "(?:src|href)\\s*=\\s*[\"']([^\"']+\\.(mp4|webm|3gp|flv|m3u8)(?:\\?[^\"']*)?)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern POSTER = Pattern.compile("poster\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern SIZED_VIDEO = Pattern.compile(".*-(\\d+)k\\.[a-z0-9]+");

    private final HttpServer server;
    private final File data;
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final List<String> commonHeaders = new ArrayList<String>();
    private final List<String> adRequests = new ArrayList<String>();

    private AppServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("utf-8"));
                }
            }
        });
        // Each request on a thread of its own: a page's video info is found by fetching the page,
        // which may be served here too.
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "AppServer");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
    }

    /**
     * Serves the data files of stubs/appserver (or of the folder named by the system property
     * app.server.data) on a free port of 127.0.0.1 until close.
     */
    public static AppServer start() throws IOException {
        return new AppServer(new File(System.getProperty("app.server.data", "stubs/appserver")));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The base the app's requests go to: the value for app.server.url.
     */
    public String apiUrl() {
        return url() + "api/";
    }

    /**
     * The value for air.platform.url.
     */
    public String platformUrl() {
        return url() + "api";
    }

    /**
     * The value for ad.server.url.
     */
    public String adUrl() {
        return apiUrl() + "ad/";
    }

    /**
     * The advert requests received so far, each as its call and its sorted parameters.
     */
    public List<String> adRequests() {
        synchronized (adRequests) {
            return new ArrayList<String>(adRequests);
        }
    }

    /**
     * The feedback received so far, each with its "cont" and "email".
     */
    public List<Map<String, String>> feedback() {
        synchronized (feedback) {
            return new ArrayList<Map<String, String>>(feedback);
        }
    }

    /**
     * The "common" header of each API request received so far.
     */
    public List<String> commonHeaders() {
        synchronized (commonHeaders) {
            return new ArrayList<String>(commonHeaders);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            synchronized (commonHeaders) {
                commonHeaders.add(exchange.getRequestHeaders().getFirst("common"));
            }
            JSONObject result = answer(path.substring("/api/".length()), params(exchange));
            JSONObject envelope = new JSONObject().put("code", result == null ? 404 : 0)
                    .put("msg", result == null ? "unknown request " + path : "").put("result", result);
            send(exchange, 200, "application/json", envelope.toString().getBytes("utf-8"));
            return;
        }
        Matcher sized = SIZED_VIDEO.matcher(path);
        if (path.startsWith("/videos/") && sized.matches()) {
            send(exchange, 200, "video/mp4", bytes(path, Integer.parseInt(sized.group(1)) * 1024));
        } else if (path.startsWith("/files/hls/seg")) {
            send(exchange, 200, "video/mp2t", bytes(path, 4096));
        } else {
            File file = new File(data, path.substring(1));
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes("utf-8"));
            } else {
                send(exchange, 200, contentType(file.getName()), read(file));
            }
        }
    }

    private JSONObject answer(String call, Map<String, String> params) throws Exception {
        if (call.equals("cfg/feedback/v1")) {
            synchronized (feedback) {
                feedback.add(params);
            }
            return new JSONObject();
        }
        if (call.equals("site/getVideoInfo/v1")) {
            return videoInfo(params.get("url"));
        }
        if (call.startsWith("ad/")) {
            synchronized (adRequests) {
                adRequests.add(call + " " + new TreeMap<String, String>(params));
            }
        }
        String name = call.equals("cfg/getBannerAd/v1") ? "api/cfg/getBannerAd/v1-" + params.get("places") + ".json"
                : call.equals("ad/getAd/v1") ? "api/ad/getAd/v1-" + params.get("adPid") + ".json"
                : "api/" + call + ".json";
        File file = new File(data, name);
        return file.isFile() && !call.contains("..") ? new JSONObject(new String(read(file), "utf-8")) : null;
    }

    /**
     * The page's video links, each with its size, as the app's video info.
     */
    private JSONObject videoInfo(String pageUrl) throws IOException, JSONException {
        String page = new String(fetch(pageUrl), "utf-8");
        Set<String> links = new LinkedHashSet<String>();
        Matcher matcher = VIDEO_LINK.matcher(page);
        while (matcher.find()) {
            links.add(URI.create(pageUrl).resolve(matcher.group(1)).toString());
        }
        JSONArray formats = new JSONArray();
        for (String link : links) {
            String file = link.replaceAll("\\?.*", "");
            String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
            Matcher quality = Pattern.compile("(\\d{3,4}p)").matcher(file);
            formats.put(new JSONObject().put("quality", quality.find() ? quality.group(1) : ext)
                    .put("ext", ext).put("width", 0).put("height", 0)
                    .put("filesize", ext.equals("m3u8") ? 0 : size(link)).put("url", link));
        }
        Matcher title = TITLE.matcher(page);
        Matcher poster = POSTER.matcher(page);
        return new JSONObject().put("video", new JSONObject().put("id", pageUrl.hashCode())
                .put("title", title.find() ? title.group(1).trim() : pageUrl).put("url", pageUrl)
                .put("duration", "0")
                .put("thumbnail", poster.find() ? URI.create(pageUrl).resolve(poster.group(1)).toString() : "")
                .put("formats", formats));
    }

    private static long size(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("HEAD");
        try {
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    // The query's and the form body's parameters.
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), "utf-8");
        for (String pairs : new String[]{query, body}) {
            if (pairs == null || pairs.isEmpty()) {
                continue;
            }
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
                }
            }
        }
        return params;
    }

    private byte[] read(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String name = file.getName();
        if (name.endsWith(".json") || name.endsWith(".html") || name.endsWith(".m3u8") || name.endsWith(".js")) {
            return new String(bytes, "utf-8").replace("{base}", url()).getBytes("utf-8");
        }
        return bytes;
    }

    // The same bytes for the same path every time.
    private static byte[] bytes(String path, int length) {
        byte[] bytes = new byte[length];
        int seed = path.hashCode();
        for (int i = 0; i < length; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (name.endsWith(".js")) {
            return "application/javascript";
        }
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        return name.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }
}
