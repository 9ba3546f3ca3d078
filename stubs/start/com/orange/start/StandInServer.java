/*
 * Stand-in (stubs/) for the services the app talks to, which cannot be had here: the game
 * platform (Platform) and its CDN, the channel's account service (Channel) and the third SDK's
 * service (Maiy). Plain Java (com.sun.net.httpserver) on localhost only, at the port the
 * shipped resources name (res/values/config.xml). Every answer is computed from the request and
 * the server's own state.
 */
package com.orange.start;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StandInServer {
    public static final int PORT = 18431;
    public static final String BASE = "http://localhost:" + PORT + "/";

    private static StandInServer instance;
    public final Platform platform = new Platform(this);
    public final Channel channel = new Channel(this);
    public final Maiy maiy = new Maiy(this);
    /** Game order ids a test has marked paid before paying them. */
    private final java.util.Set<String> paidGameOrders = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** While false every request is answered 503, as a failing server would. */
    private volatile boolean up = true;

    /** A plain HTTP/1.1 listener: the request line is split by hand. */
    private StandInServer() throws IOException {
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "stand-in-request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The one server of this process, started on first use. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    /** A test's own call: the cashier will take the payment of that game order. */
    public void markPaid(String gameOrderId) {
        paidGameOrders.add(gameOrderId);
    }

    /** Whether the platform order behind that serial number is one a test marked paid. */
    boolean isMarkedPaid(String platformOrderId) {
        String gameOrderId = platform.gameOrderOf(platformOrderId);
        boolean paid = gameOrderId != null && paidGameOrders.contains(gameOrderId);
        if (paid) {
            platform.paid(platformOrderId);
        }
        return paid;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = line(in);
            int contentLength = 0;
            // Only a Content-Length header sizes the body in this stub. A chunked request body,
            // which HTTP/1.1 servers accept, is read here as empty and answered as "{}".
            for (String header; !(header = line(in)).isEmpty(); ) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    contentLength = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[contentLength];
            for (int read = 0; read < contentLength; ) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String method = requestLine.substring(0, requestLine.indexOf(' '));
            String target = requestLine.substring(method.length() + 1, requestLine.lastIndexOf(' '));
            int status = 200;
            String answer;
            try {
                answer = up ? answer(target, new String(body, StandardCharsets.UTF_8)) : "";
                if (!up) {
                    status = 503;
                } else if (answer == null) {
                    status = 404;
                    answer = "";
                }
            } catch (Exception e) {
                status = 500;
                answer = String.valueOf(e);
            }
            System.out.println("[server] " + method + " " + target + " -> " + status + (answer.isEmpty() ? "" : " " + answer));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[server] bad request: " + e);
        }
    }

    /** The answer to one request, or null for an unknown address. */
    private synchronized String answer(String target, String body) throws Exception {
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        if (path.startsWith("/cdn/")) {
            return cdnFile(path.substring("/cdn/".length()));
        }
        // The platform reads its request from the "json" parameter of the address, the others from the body.
        String json = target.contains("?json=") ? java.net.URLDecoder.decode(target.substring(target.indexOf("?json=") + 6), "UTF-8") : body;
        JSONObject req = new JSONObject(json.isEmpty() ? "{}" : json);
        if (path.startsWith("/maiy/")) {
            return maiy.answer(path.substring("/maiy/".length()), req);
        }
        if (path.startsWith("/channel-sdk/")) {
            return channel.answer(path.substring("/channel-sdk/".length()), req);
        }
        return platform.answer(path, req);
    }

    /** AID/AID.txt: the dynamic-domain file of that channel aid, pointing the platform here. */
    private String cdnFile(String file) throws JSONException {
        String[] parts = file.split("/");
        if (parts.length != 2 || !parts[1].equals(parts[0] + ".txt")) {
            return null;
        }
        JSONObject urls = new JSONObject().put("group_url", BASE).put("personal_url", BASE).put("platform_url", BASE);
        return new JSONObject().put("shift_config", new JSONObject()).put("url_address", urls)
                .put("aid", parts[0]).put("time", System.currentTimeMillis() / 1000).toString();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                buffer.write(c);
            }
        }
        return buffer.toString("UTF-8");
    }
}
