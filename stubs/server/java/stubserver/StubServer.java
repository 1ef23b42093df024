/*
 * A stand-in for the app's backend, for runs and tests: a small HTTP server (the JDK's
 * com.sun.net.httpserver plus Gson) that serves every ApiService endpoint with the JSON shapes the
 * app's beans read, wrapped in the {code, msg, retobj} envelope (code 0 ok, 3 login expired,
 * 6 WeChat account not yet bound to a phone, other codes come with a msg). Its state lives in
 * memory and starts from /stubserver/seed.json on the class path. It also takes the Qiniu SDK's
 * form upload (multipart POST to "/") and serves placeholder media under /media/ and uploaded
 * files under /uploads/<key>. Nothing here talks to a real SMS gateway, WeChat or Qiniu: SMS codes
 * are printed to stdout ("SMS to <phone>: <code>") and orders stay unpaid.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final String baseUrl;

    private StubServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend.setBaseUrl(baseUrl);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        Seed seed = loadSeed();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            AtomicInteger n = new AtomicInteger();
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stubserver-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, pool, new Backend(seed));
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    private static Seed loadSeed() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("/stubserver/seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = GSON.fromJson(reader, Seed.class);
            return seed == null ? new Seed() : seed;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stubserver/seed.json", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Optional port (default 8089); blocks until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8089;
        StubServer server = start(port);
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        System.out.println("Stub backend listening on " + server.baseUrl());
        System.out.println("Seeded demo account: 13800138000 (has referrals and cash records)");
        done.await();
    }

    // ------------------------------------------------------------------ test helpers

    /** The last verification code "sent" to this phone, as the user would read it in the SMS. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /**
     * Marks a course as bought by an existing user. Orders placed through the app stay unpaid:
     * only a test's own call makes a purchase, as a paid answer from WeChat would.
     */
    public void grantPurchase(String phone, String courseId) {
        backend.grantPurchase(phone, courseId);
    }

    /** Logs a phone in without the SMS round trip (creating the user if new); returns a token. */
    public String tokenFor(String phone) {
        return backend.tokenForPhone(phone);
    }

    /** Bytes stored by a Qiniu form upload under this key, or null. */
    public byte[] uploadedFile(String key) {
        return backend.uploadedFile(key);
    }

    /** Feedback texts received so far, oldest first. */
    public List<String> feedbackTexts() {
        return backend.feedbackTexts();
    }

    /** "NOTPAY" for an order made by createUnifiedOrder (nothing pays), or null if unknown. */
    public String orderStatus(String prepayId) {
        return backend.orderStatus(prepayId);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/") && "GET".equals(method)) {
                serveMedia(ex, path.substring("/media/".length()));
            } else if (path.startsWith("/uploads/") && "GET".equals(method)) {
                serveUpload(ex, decodePath(path.substring("/uploads/".length())));
            } else if ("/".equals(path) && "POST".equals(method)) {
                qiniuUpload(ex, body);
            } else {
                api(ex, method, path, body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, 500, envelope(500, "服务器内部错误：" + t, null));
            } catch (IOException ignored) {
                // connection gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Backend.Route route = backend.routes.get(method + " " + path);
        if (route == null) {
            boolean otherMethod = false;
            for (Backend.Route r : backend.routes.values()) {
                otherMethod |= r.path.equals(path);
            }
            sendJson(ex, otherMethod ? 405 : 404, envelope(otherMethod ? 405 : 404,
                    (otherMethod ? "不支持的请求方法：" : "接口不存在：") + method + " " + path, null));
            return;
        }
        Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("token"), body);
        Map<String, Object> reply;
        synchronized (backend) {
            Backend.User user = backend.userForToken(req.token);
            if (route.needsUser && user == null) {
                reply = envelope(Backend.LOGIN_EXPIRED, "登录已过期，请重新登录", null);
            } else {
                try {
                    reply = envelope(Backend.OK, "成功", route.handler.handle(req, user));
                } catch (ApiException e) {
                    reply = envelope(e.code, e.getMessage(), e.retobj);
                }
            }
        }
        sendJson(ex, 200, reply);
    }

    private static Map<String, Object> envelope(int code, String msg, Object retobj) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("retobj", retobj);
        return out;
    }

    private void qiniuUpload(HttpExchange ex, byte[] body) throws IOException {
        Object[] result;
        try {
            result = backend.qiniuUpload(Qiniu.parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
        } catch (IllegalArgumentException e) {
            result = new Object[]{400, Backend.m("error", e.getMessage())};
        }
        // The Qiniu SDK counts only answers with a request id as coming from Qiniu.
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        sendJson(ex, (Integer) result[0], result[1]);
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif")) {
            send(ex, 200, "image/png", Media.png(name));
        } else if (n.endsWith(".wav") || n.endsWith(".mp3")) {
            send(ex, 200, "audio/wav", Media.wav());
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("no placeholder for " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveUpload(HttpExchange ex, String key) throws IOException {
        Backend.Upload up = backend.upload(key);
        if (up == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no upload " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            ex.getResponseHeaders().add("ETag", "\"" + up.hash + "\"");
            send(ex, 200, up.contentType, up.data);
        }
    }

    private static String decodePath(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
