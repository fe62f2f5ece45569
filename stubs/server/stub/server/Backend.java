/*
 * Stand-in for the app's backend, which can't be had: one small HTTP server on 127.0.0.1:80
 * (and 443, for https://api.example) with its state in memory. Every host the app names is
 * mapped to this machine by stubs/server/hosts. Each area's endpoints are in a class of its
 * own (AccountRoutes, HouseRoutes, ...), registered here; every answer is computed from what
 * the app sent before.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** One request as the app sent it, and the answer's status and headers. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        private JsonObject json;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text(), query);
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty object when it is none. */
        public JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(text());
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A value from the query, the form, or the JSON body, in that order; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = json().get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            String all = header("Cookie");
            if (all == null) return null;
            for (String part : all.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return null;
        }

        public void setCookie(String name, String value) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }
    }

    /** An endpoint: answers a String, byte[] or any object that Gson writes. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private Backend() {
    }

    /** Serves {@code path}; a path ending in "/*" serves everything below it. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once per JVM; a second class loader finds the ports taken and uses the first. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        AccountRoutes.register();
        HouseRoutes.register();
        LeaseRoutes.register();
        NewHouseRoutes.register();
        MeRoutes.register();
        GrabRoutes.register();
        ChatRoutes.register();
        OldRoutes.register();
        FileRoutes.register();
        try {
            InetAddress address = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            serve(http);
            String keys = System.getProperty("stub.keystore", "target/stub-server.jks");
            if (new java.io.File(keys).exists()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys)));
                serve(https);
            }
        } catch (BindException taken) {
            // another class loader of this JVM already serves
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private static SSLContext sslContext(String keys) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpServer server) {
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static Route find(String path) {
        Route exact = ROUTES.get(path);
        if (exact != null) return exact;
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))
                    && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        Call call = null;
        try {
            call = new Call(exchange, readAll(exchange.getRequestBody()));
            Route route = find(call.path);
            Object answer;
            if (route == null) {
                call.status = 404;
                answer = "no such endpoint: " + call.path;
            } else {
                answer = route.answer(call);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (call != null) call.status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", call == null ? "text/plain" : call.contentType);
        exchange.sendResponseHeaders(call == null ? 500 : call.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
}
