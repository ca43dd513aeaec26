/*
 * Stand-in for the insurer's servers (which can't be had here): a small HTTP server on 127.0.0.1
 * that answers the app's calls from its own state, seeded from the JSON files in stubs/server/data.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** The request and answer key of the app (EncrypUtil.getRequetKey), AES/ECB/PKCS5Padding, Base64. */
    static final String KEY = "YOUR_REQUEST_KEY";

    /** Calls of the main endpoint by "function.method". */
    static final Map<String, Handler> CALLS = new HashMap<>();

    /** Other endpoints by path, e.g. "/report/getverinfo.do". */
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    /** Calls answered without the login-token check. */
    static final Set<String> NO_SESSION = new HashSet<>();

    static {
        StartCalls.register(CALLS, ROUTES);
        PolicyCalls.register(CALLS, ROUTES);
        CustomerCalls.register(CALLS, ROUTES);
        HomeCalls.register(CALLS, ROUTES);
        ClaimCalls.register(CALLS, ROUTES);
        HelpCalls.register(CALLS, ROUTES);
        CardCalls.register(CALLS, ROUTES);
        SalesCalls.register(CALLS, ROUTES);
        IntegralCalls.register(CALLS, ROUTES);
        OvCustomerCalls.register(CALLS, ROUTES);
        OvServiceCalls.register(CALLS, ROUTES);
        OvManagerCalls.register(CALLS, ROUTES);
        OvGuideCalls.register(CALLS, ROUTES);
    }

    final Store store;
    private final HttpServer http;

    public StandInServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        store.host = url();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8099"));
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = new StandInServer(port, data);
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.endsWith("/mobileself")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                send(ex, 200, "text/plain; charset=UTF-8", mainCall(body, ex.getRequestHeaders().getFirst("u"),
                        ex.getRequestHeaders().getFirst("t")).getBytes(StandardCharsets.UTF_8));
            } else if (ROUTES.containsKey(path)) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod())) {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    query.putAll(form(body));
                    // HttpHeader posts URL-encoded JSON without a field name: routes read it as "body"
                    query.put("body", URLDecoder.decode(body, StandardCharsets.UTF_8));
                }
                String answer;
                synchronized (store) {
                    answer = ROUTES.get(path).answer(store, query);
                }
                send(ex, 200, "application/json; charset=UTF-8", store.withHost(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, new File(store.dir, "files/" + new File(path.substring(7)).getName()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decrypts the envelope, runs the call and returns the encrypted, URL-encoded answer. */
    String mainCall(String body, String u, String t) {
        JsonObject request = new Gson().fromJson(decrypt(URLDecoder.decode(body, StandardCharsets.UTF_8)), JsonObject.class);
        JsonObject head = request.getAsJsonObject("head");
        String name = head.get("function").getAsString() + "." + head.get("method").getAsString();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        System.out.println("call " + name + " " + data);
        JsonObject result = new JsonObject();
        JsonObject answer = new JsonObject();
        synchronized (store) {
            try {
                Handler handler = CALLS.get(name);
                if (handler == null) {
                    throw new Fail("0", "未知的请求：" + name);
                }
                Call call = new Call(store, data, u == null ? "" : u, t == null ? "" : t);
                if (!NO_SESSION.contains(name)) {
                    call.checkSession();
                }
                answer.add("data", handler.handle(call));
                result.addProperty("code", "1");
                result.addProperty("message", call.message);
            } catch (Fail f) {
                answer.add("data", new JsonObject());
                result.addProperty("code", f.code);
                result.addProperty("message", f.getMessage());
            }
        }
        answer.add("result", result);
        String json = store.withHost(answer.toString());
        return encrypt(URLEncoder.encode(json, StandardCharsets.UTF_8));
    }

    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a cipher text of the request key", e);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Serves a data file, whole (200) or the asked byte range (206). */
    private static void file(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        String range = ex.getRequestHeaders().getFirst("Range");
        long start = 0;
        long end = length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            start = Long.parseLong(parts[0]);
            if (!parts[1].isEmpty()) {
                end = Math.min(Long.parseLong(parts[1]), length - 1);
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        byte[] bytes = new byte[(int) Math.max(0, end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(bytes);
        }
        send(ex, status, Files.probeContentType(file.toPath()), bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One call of the main endpoint: returns the answer's data or throws a Fail. */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /** Another endpoint: answers from the query or form parameters. */
    public interface Route {
        String answer(Store store, Map<String, String> params);
    }

    /** A business failure: the app shows its message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this("0", message);
        }
    }
}
