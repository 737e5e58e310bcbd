// Stands in for the app's back-end server (which cannot be had here): HTTP on 127.0.0.1:80 and HTTPS on :443, one handler.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

public class StandIn implements HttpHandler {
    private static State state;
    private static boolean started;
    private static HttpServer http, https;

    public static synchronized void start() throws Exception {
        if (started) return;
        if (state == null) reset();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/tls/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        https = secure;
        http.createContext("/", new StandIn());
        https.createContext("/", new StandIn());
        http.start();
        https.start();
        started = true;
    }

    public static synchronized void stop() {
        if (!started) return;
        http.stop(0);
        https.stop(0);
        started = false;
    }

    public static synchronized State state() {
        return state;
    }

    /** Drops all changes: the state is loaded again from the seed file. */
    public static synchronized void reset() throws Exception {
        state = new State();
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    public void handle(HttpExchange x) throws IOException {
        byte[] file = file(x.getRequestURI().getPath());
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(x.getRequestURI().getPath());
            send(x, 200, type == null ? "application/octet-stream" : type, file);
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = x.getRequestBody().readAllBytes();
        if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        else parse(new String(body, StandardCharsets.UTF_8), p);
        int code = 200;
        JSONObject out;
        try {
            synchronized (StandIn.class) {
                String path = x.getRequestURI().getPath();
                int mlm = path.indexOf("/backoffice/mobile/");
                out = path.equals("/store/index.php") ? Shop.route(p.get("route"), p, state)
                        : mlm >= 0 ? Backoffice.route(path.substring(mlm + 19), p, state) : null;
            }
            if (out == null) {
                code = 404;
                out = fail("No such route");
            }
        } catch (Exception e) {
            code = 500;
            out = new JSONObject();
            e.printStackTrace();
        }
        send(x, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    /** Catalog art (any /image/... or product_img path) is the one placeholder picture beside the seed; an uploaded file is the bytes the app sent (null if none: a 404). */
    private static synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("/image/") || path.startsWith("/uploads/images/product_img/")) {
            return Files.readAllBytes(Path.of(System.getProperty("standin.seed", "stubs/seed.json")).resolveSibling("placeholder.png"));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return !path.startsWith("/uploads/images/") ? null : (path.contains("/profile_picture/") ? state.photos : state.uploads).get(name);
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("status", false).put("message", message);
    }

    static JSONObject ok(String key, Object value) throws Exception {
        return new JSONObject().put("status", true).put(key, value);
    }

    /** Files of the last multipart request, by field name; the field itself holds the file name. */
    static Map<String, byte[]> files = new HashMap<>();

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        files = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (head < 0 || n < 0) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6)), value = part.substring(head + 4, part.length() - 2);
            int f = part.indexOf("filename=\"");
            if (f >= 0 && f < head) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                value = part.substring(f + 10, part.indexOf('"', f + 10));
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            p.put(name, value);
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
}
