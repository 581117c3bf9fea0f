package com.drarono.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's servers: one local HTTP server that answers every URL the app calls
 * (the api/*Api interfaces, the fuel web API, the analytics upload, VR pages and images) from
 * the data set in stubs/data. The app reaches it as the JVM's HTTP proxy, so requests arrive
 * with absolute URIs and are dispatched on host + path. Answers are computed from the request's
 * parameters; JSON answers use the app's envelope {status, message, data} with status 1 for
 * success (the value AnalyticsIntentService checks).
 */
public final class DataServer {

    /** One endpoint: computes the answer body from the request. */
    interface Endpoint {
        Object answer(Request request);
    }

    /** An answer that is sent as is, with its own content type and status code. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final DataSet data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final List<String> analyticsPosts = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private DataServer(DataSet data) throws IOException {
        this.data = data;
        new CarEndpoints(data).register(this);
        new PhotoEndpoints(data).register(this);
        new ReviewEndpoints(data).register(this);
        new InfoEndpoints(data).register(this);
        route("log.app.example", "/statistics/EventAgent", new Endpoint() {
            @Override
            public Object answer(Request r) {
                analyticsPosts.add(r.body);
                return envelope(null);
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-data-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Loads the data set and starts the server on an ephemeral port of 127.0.0.1. */
    public static DataServer start() {
        try {
            DataServer s = new DataServer(DataSet.load());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Makes this server the JVM's HTTP proxy (OkHttp and HttpURLConnection both follow it). */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /**
     * Bodies of the analytics uploads (POST statistics/EventAgent) received so far, oldest first.
     * Each is ParamInterceptor's JSON {"data": "<the events payload as a JSON string>", "level": n}.
     */
    public List<String> analyticsPosts() {
        synchronized (analyticsPosts) {
            return new ArrayList<>(analyticsPosts);
        }
    }

    /** "METHOD url" of every request received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Name of the first brand of the home page's A-Z list (brands the app keeps, in list order). */
    public String firstBrandName() {
        return CarEndpoints.sortedBrands(data, false).get(0).name;
    }

    void route(String host, String path, Endpoint endpoint) {
        routes.put(key(host, normalize(path)), endpoint);
    }

    private static String key(String host, String path) {
        return (host + path).toLowerCase(Locale.US);
    }

    /** Collapses repeated slashes and drops a trailing one: "/v1//AppPano/" gives "/v1/AppPano". */
    private static String normalize(String path) {
        String p = path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The app's JSON envelope around a successful answer. */
    static Map<String, Object> envelope(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    private volatile boolean failing;

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                // A direct (non-proxy) request: the host comes from the Host header.
                host = exchange.getRequestHeaders().getFirst("Host");
                if (host != null && host.indexOf(':') > 0) {
                    host = host.substring(0, host.indexOf(':'));
                }
            }
            host = host == null ? "" : host.toLowerCase(Locale.US);
            String path = normalize(uri.getRawPath());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + uri);
            Request request = new Request(host, path, uri.getRawQuery(), body);
            send(exchange, answer(request));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    /** While set, every request fails with HTTP 503, as an unreachable service would. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private Object answer(Request r) {
        if (failing) {
            return new Raw(503, "text/plain; charset=utf-8", "unavailable".getBytes(StandardCharsets.UTF_8));
        }
        Endpoint endpoint = routes.get(key(r.host, r.path));
        if (endpoint != null) {
            return endpoint.answer(r);
        }
        String lower = r.path.toLowerCase(Locale.US);
        if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            return new Raw(200, "image/png", PlaceholderPng.forPath(r.host + r.path));
        }
        if (lower.endsWith(".html")) {
            Raw page = PhotoEndpoints.vrPage(data, r.path);
            if (page != null) {
                return page;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("message", "no such path: " + r.host + r.path);
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (raw.bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(raw.bytes);
            out.flush();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
