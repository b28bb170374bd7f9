// Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
// that answers the app's calls from stored data (seeded from stubs/data/*.json, kept in memory).
// Each area of the app registers its endpoints from its own *Api class.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: answers a request with a JSONObject, JSONArray, String (HTML) or byte[] (image). */
    public interface Endpoint {
        Object answer(Request request) throws JSONException;
    }

    /** A request's method, path, query and form fields (url-encoded or multipart) and uploaded files. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }
    }

    /**
     * Answers come after a network's delay, not within microseconds: the app's HTTP client
     * (android-async-http) shares one context among the requests of a client, so an answer that
     * fast can release a connection that a request sent beside it is still reading from that
     * context, and that request fails ("Connection has been shut down").
     */
    private static final long LATENCY_MILLIS = 30;
    private static Backend running;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JSONObject data = new JSONObject();
    private HttpServer server;
    private String baseUrl;
    private int requestsInProgress;
    private long lastAnswerAt;

    /**
     * Starts the stand-in once on a free loopback port and points the app's setting "backend.url"
     * at it; call it before the app first reads its addresses. Each call (re)loads the stored data
     * from the seed files.
     */
    public static synchronized Backend start() throws IOException, JSONException {
        if (running == null) {
            Backend backend = new Backend();
            backend.load(new File("stubs/data"));
            AccountApi.register(backend);
            BlogApi.register(backend);
            ProductApi.register(backend);
            LocatorServiceApi.register(backend);
            ProfileApi.register(backend);
            WorkshopApi.register(backend);
            GatewayApi.register(backend);
            LoyaltyApi.register(backend);
            GalleryApi.register(backend);
            ContestApi.register(backend);
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            backend.server.createContext("/", backend::handle);
            backend.server.setExecutor(Executors.newCachedThreadPool());
            backend.server.start();
            backend.baseUrl = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/";
            System.setProperty("backend.url", backend.baseUrl);
            running = backend;
        } else {
            running.load(new File("stubs/data"));
        }
        return running;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Whether no request is being answered and none has been for the given time. */
    public synchronized boolean isQuietFor(long millis) {
        return requestsInProgress == 0 && System.currentTimeMillis() - lastAnswerAt >= millis;
    }

    /** Loads the seed data; a table already held is emptied and refilled in place, as endpoints may keep it. */
    private synchronized void load(File folder) throws IOException, JSONException {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            Object table = data.get(keys.next());
            if (table instanceof JSONArray) {
                while (((JSONArray) table).length() > 0) {
                    ((JSONArray) table).remove(0);
                }
            } else {
                keys.remove();
            }
        }
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (seed.get(key) instanceof JSONArray && data.has(key)) {
                    for (int i = 0; i < seed.getJSONArray(key).length(); i++) {
                        data.getJSONArray(key).put(seed.getJSONArray(key).get(i));
                    }
                } else {
                    data.put(key, seed.get(key));
                }
            }
        }
    }

    /** Registers an endpoint under its path, e.g. "api/Login"; repeated slashes in a request path are folded. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A stored table (created empty when the seed data has none). */
    public JSONArray table(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first row of a table whose field equals the value (ignoring case), or null. */
    public JSONObject find(String table, String field, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(field).equalsIgnoreCase(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The next id for a table: one more than the largest numeric value of its field. */
    public int nextId(String table, String field) throws JSONException {
        int max = 0;
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt(field));
        }
        return max + 1;
    }

    public static JSONObject reply(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** Answers each request on a thread of its own, after a network's delay (see LATENCY_MILLIS). */
    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requestsInProgress++;
        }
        try {
            Thread.sleep(LATENCY_MILLIS);
            answer(exchange);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                requestsInProgress--;
                lastAnswerAt = System.currentTimeMillis();
            }
        }
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json";
        int code = 200;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] in = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(in, contentType.substring(contentType.indexOf("boundary=") + 9), request);
            } else {
                parseQuery(new String(in, StandardCharsets.UTF_8), request.params);
            }
            Endpoint endpoint = endpoints.get(request.path);
            Object answer = endpoint == null ? null : endpoint.answer(request);
            if (answer == null) {
                code = 404;
                body = reply("fail", "Not found: " + request.path).toString().getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                type = "image/jpeg";
                body = (byte[]) answer;
            } else {
                if (answer instanceof String) {
                    type = "text/html; charset=utf-8";
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = ("{\"status\":\"fail\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
