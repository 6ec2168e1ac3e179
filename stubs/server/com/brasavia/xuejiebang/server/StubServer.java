// Stands in for the Xuejiebang app's server (http://<host>/?/api/vN/module/action/), which can't be had:
// a small HTTP server on 127.0.0.1 over an in-memory store.
package com.brasavia.xuejiebang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class StubServer {
    private static final Pattern UID = Pattern.compile("(?:^|[^A-Za-z_])uid\"?\\s*[=:]\\s*\"?(\\d+)");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Api api;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store();
        api = new Api(store);
        http.createContext("/", this::handle);
        http.start();
        store.base = url();
        // data.json's banners name no image: each gets a small PNG, served as uploads are, with the crc32 BannerUtil checks
        for (JsonElement banner : store.data.getAsJsonArray("banners")) {
            byte[] png = bannerImage();
            CRC32 crc = new CRC32();
            crc.update(png);
            banner.getAsJsonObject().addProperty("logo", store.keepFile("banner.png", png));
            banner.getAsJsonObject().addProperty("crc32", Long.toString(crc.getValue()));
        }
    }

    private static byte[] bannerImage() throws IOException {
        BufferedImage image = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF06292));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to a mobile number (the SMS gateway is not part of the stand-in). */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** A reply of the app's staff to a user's feedback (their side is not part of the app). */
    public void replyToFeedback(int uid, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("content", content);
        row.addProperty("is_self", 1); // the app's side; the user's own messages are 0 (FeedBackAdapter)
        row.addProperty("is_read", 0);
        synchronized (store) {
            store.add("feedback", row);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path);
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Map<String, String> params = new HashMap<>();
            List<String[]> files = new ArrayList<>();
            String route = null;
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (route == null && pair.startsWith("/api/")) {
                    route = pair.replaceFirst("^/api/v\\d+/", "").replaceAll("/+$", "");
                } else {
                    putPair(params, pair);
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else if (body.length > 0) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    putPair(params, pair);
                }
            }
            Object data;
            String message;
            synchronized (store) {
                Req req = new Req(store, params, userOf(ex.getRequestHeaders().getFirst("PARAMS")));
                for (String[] f : files) {
                    req.files.add(store.keepFile(f[0], f[1].getBytes(StandardCharsets.ISO_8859_1)));
                }
                data = api.call(route, req);
                message = api.message;
            }
            JsonObject reply = new JsonObject();
            reply.add("data", GSON.toJsonTree(data));
            reply.addProperty("message", message);
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Fail f) {
            JsonObject reply = new JsonObject();
            reply.addProperty("message", f.getMessage());
            send(ex, 400, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("message", String.valueOf(e));
            send(ex, 500, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** The app names its user by the uid in the PARAMS header (AppUtils.getParamsString, URL-encoded). */
    private int userOf(String header) throws IOException {
        if (header == null) {
            return 0;
        }
        Matcher m = UID.matcher(URLDecoder.decode(header, "UTF-8"));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static void putPair(Map<String, String> params, String pair) throws IOException {
        if (pair.isEmpty()) {
            return;
        }
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }

    /** Text parts go to params; parts with a filename go to files as {filename, bytes as ISO-8859-1}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<String[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : all.split(Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.add(new String[]{file.group(1), content});
            } else if (name.find()) {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
