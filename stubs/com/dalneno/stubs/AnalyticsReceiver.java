// A stand-in for the analytics server, which cannot be had here: a minimal HTTP/1.1 receiver on
// 127.0.0.1 that answers every request with the reply set (default "{}") and keeps the bodies of
// the POSTs it received. Point the system property analytics.url at url().
package com.dalneno.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AnalyticsReceiver implements AutoCloseable {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ServerSocket server;
    private final List<String> bodies = new ArrayList<String>();
    private volatile String reply = "{}";

    private AnalyticsReceiver() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "AnalyticsReceiver");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Listens on a free port of 127.0.0.1 until close.
     */
    public static AnalyticsReceiver start() throws IOException {
        return new AnalyticsReceiver();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /**
     * The POST bodies received so far, oldest first.
     */
    public List<String> bodies() {
        synchronized (bodies) {
            return new ArrayList<String>(bodies);
        }
    }

    /**
     * The body of every later answer, such as a sending policy.
     */
    public void setReply(String reply) {
        this.reply = reply;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                // A closed server ends the loop; a broken connection only loses that request.
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int read = 0, n; read < length; read += n) {
            if ((n = in.read(body, read, length - read)) == -1) {
                throw new IOException("body cut short");
            }
        }
        if (requestLine.startsWith("POST ")) {
            synchronized (bodies) {
                bodies.add(new String(body, UTF8));
            }
        }

        byte[] answer = reply.getBytes(UTF8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF8));
        out.write(answer);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), UTF8);
    }
}
