package com.ys.yb.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the shop's server the app talks to (its calls as the screens send them through
 * NetWorkHttp and the xUtils stack), for every host the app names: HTTP on 127.0.0.1:80, HTTPS
 * on 127.0.0.1:443 (key store: system property server.keystore, else server.p12 beside the trust store, else target/test-tls/server.p12;
 * password changeit). The path after /index.php/api/ (OkGo stack) or /api/index.php/ (xUtils
 * stack) is the route key of an endpoint (Api); form and multipart bodies become its params; the
 * token header (XX-Token or a token field on the xUtils stack) names the user. Any other GET is an
 * image, found by its file name among the uploads and the seed images. State: Store.
 */
public final class ShopServer {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService exec;
    private static Thread owner;

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        // A server started through another class loader (another Robolectric sandbox) holds the ports.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("shop-server")) {
                t.interrupt();
                t.join();
            }
        }
        Store.load();
        Home.register();
        Account.register();
        Shopping.register();
        Payment.register();
        Orders.register();
        Near.register();
        Merchant.register();
        Income.register();
        Marketing.register();
        OldApi.register();
        SSLContext tls = tls();
        exec = Executors.newSingleThreadExecutor();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", ShopServer::serve);
            s.setExecutor(exec);
            s.start();
        }
        owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                stop();
            }
        }, "shop-server");
        owner.setDaemon(true);
        owner.start();
        System.out.println("[server] on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        https.stop(0);
        exec.shutdownNow();
        http = null;
        owner.interrupt();
    }

    /** Reloads the seed state; logs everyone out. */
    public static void reset() throws Exception {
        if (http == null) {
            Store.load();
        } else {
            exec.submit(() -> {
                Store.load();
                return null;
            }).get();
        }
    }

    private static SSLContext tls() throws Exception {
        String trust = System.getProperty("javax.net.ssl.trustStore");
        String path = System.getProperty("server.keystore",
                trust != null ? Paths.get(trust).resolveSibling("server.p12").toString() : "target/test-tls/server.p12");
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getRawPath();
            int i = path.indexOf("/index.php/api/");
            int j = path.indexOf("/api/index.php/");
            Matcher article = Pattern.compile("/Article/detail/article_id/(\\d+)\\.html").matcher(path);
            JsonObject a = article.find() ? Store.find("articles", "article_id", article.group(1)) : null;
            if (a != null) { // the web pages the app shows: an article as a plain page
                System.out.println("[server] GET " + path);
                send(x, 200, "text/html; charset=utf-8", ("<html><body><h3>" + Store.s(a, "title") + "</h3><p>"
                        + Store.s(a, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (i < 0 && j < 0) {
                Path f = Store.file(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
                System.out.println("[server] " + x.getRequestMethod() + " " + path + (f == null ? " (not found)" : ""));
                if (f == null) {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(x, 200, f.toString().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f));
                }
                return;
            }
            String key = URLDecoder.decode(path.substring((i >= 0 ? i : j) + 15), "UTF-8");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Req.Upload> files = new LinkedHashMap<>();
            form(x.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(x.getRequestBody());
            Headers h = x.getRequestHeaders();
            String type = h.getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"), params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = firstSet(h.getFirst("token"), h.getFirst("XX-Token"), params.get("token"));
            Req r = new Req(x.getRequestMethod(), key, i < 0, params, files, token);
            StringBuilder line = new StringBuilder("[server] " + r.method + " " + key + " " + params);
            for (Map.Entry<String, Req.Upload> e : files.entrySet()) {
                line.append(" ").append(e.getKey()).append("=<").append(e.getValue().filename).append(", ")
                        .append(e.getValue().data.length).append(" bytes>");
            }
            System.out.println(line);
            Api api = Api.find(r.method, key);
            String answer;
            if (api == null) {
                System.out.println("[server] unknown api " + key);
                answer = Json.fail("unknown api " + key);
            } else {
                answer = api.handle(r);
            }
            send(x, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static String firstSet(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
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

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private static void multipart(byte[] b, String boundary, Map<String, String> params, Map<String, Req.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = head < 0 ? -1 : indexOf(b, next, head + 4);
            if (end < 0) {
                return;
            }
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, end);
            Matcher n = NAME.matcher(headers);
            Matcher f = FILENAME.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    files.put(n.group(1), new Req.Upload(f.group(1), data));
                } else {
                    params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (b[i + k] != what[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
