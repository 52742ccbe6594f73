package com.selbemex.crafter.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server, which can't be had here: a small in-process HTTP server on a
 * free loopback port. It answers the endpoints the app calls with the envelope the app parses
 * ({"status":1,"info":"...","data":...}), from data it keeps: seed JSON files under
 * stubs/server/data, one per area, changed by the requests it gets. Each area registers its
 * handlers in its own class (see AREAS), so areas keep off each other's files.
 *
 * Routes: "index.php?c=X&a=Y" is the key "x/y" (lower case); "index.php?a=Y" is "y"; "index.php?m=X&a=Y" is "m:x/y";
 * any other path is the path itself without its leading slash, e.g. "inspectiontime".
 */
public class StandInServer {

    /** One handler answers one route: it returns the whole JSON answer. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An area's handlers; a class named in AREAS with a public no-argument constructor. */
    public interface Area {
        void register(StandInServer server);
    }

    private static final String[] AREAS = {
            "StartArea", "DataArea", "ShellArea", "HomeArea", "MallArea", "ShopArea", "DiscoverArea",
            "CourseArea", "LiveArea", "ImArea", "MineArea"};

    private static StandInServer instance;

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> seeds = new HashMap<>();
    /** Every request the server got, newest last, as its route key and its parameters. */
    public final List<Req> requests = new ArrayList<>();
    /** The user id signed in through the sign-in stand-in, or null. */
    public volatile String signedInUid;

    /** Starts the server once per class loader and points the app's host settings at it. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        String base = "http://127.0.0.1:" + instance.port() + "/";
        System.setProperty("crafter.host", base + "index.php?");
        System.setProperty("crafter.apiHost", base);
        return instance;
    }

    private StandInServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        for (String name : AREAS) {
            Class<?> c;
            try {
                c = Class.forName(StandInServer.class.getPackage().getName() + "." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            ((Area) c.getDeclaredConstructor().newInstance()).register(this);
        }
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void on(String route, Handler handler) {
        routes.put(route.toLowerCase(), handler);
    }

    /** The seed data of an area (stubs/server/data/AREA.json), loaded once and then kept. */
    public synchronized JsonObject data(String area) {
        JsonObject o = seeds.get(area);
        if (o == null) {
            InputStream in = StandInServer.class.getResourceAsStream("/server-data/" + area + ".json");
            o = in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            seeds.put(area, o);
        }
        return o;
    }

    /** The list "kind" of an area's data, made empty when absent. */
    public synchronized JsonArray list(String area, String kind) {
        JsonObject o = data(area);
        if (!o.has(kind)) o.add(kind, new JsonArray());
        return o.getAsJsonArray(kind);
    }

    /** The item of list "kind" whose field idField is id, or null. */
    public synchronized JsonObject find(String area, String kind, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : list(area, kind)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(idField) && id.equals(item.get(idField).getAsString())) return item;
        }
        return null;
    }

    /** Page "page" (from 1) of list "kind", "size" items a page. */
    public synchronized JsonArray page(String area, String kind, int page, int size) {
        JsonArray all = list(area, kind), out = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    public static JsonObject ok(Object data) {
        return answer(1, "成功", data);
    }

    public static JsonObject fail(String info) {
        return answer(0, info, null);
    }

    public static JsonObject answer(int status, String info, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A request: its route key and its parameters, from the query and the form body. */
    public static class Req {
        public final String route;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Every value of each parameter, in order, for a name the app repeats (e.g. auth_product_images[]). */
        public final Map<String, List<String>> values = new LinkedHashMap<>();
        /** The bytes of each file part of a multipart body, by its name. */
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Headers the handler adds to its answer, e.g. Set-Cookie. */
        public final Map<String, String> answerHeaders = new LinkedHashMap<>();

        Req(String route, String method) {
            this.route = route;
            this.method = method;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String dflt) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        public List<String> getAll(String name) {
            return values.getOrDefault(name, new ArrayList<>());
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return dflt;
            }
        }

        public String cookie() {
            return headers.get("cookie");
        }
    }

    private void serve(HttpExchange ex) {
        byte[] out;
        int code = 200;
        Req req = null;
        try {
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery(), new HashMap<>());
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String route;
            if (path.isEmpty() || path.equals("index.php")) {
                route = query.containsKey("m") ? "m:" + query.get("m") + "/" + query.get("a")
                        : query.containsKey("c") ? query.get("c") + "/" + query.get("a") : String.valueOf(query.get("a"));
            } else {
                route = path;
            }
            req = new Req(route.toLowerCase(), ex.getRequestMethod());
            req.params.putAll(parse(ex.getRequestURI().getRawQuery(), req.values));
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), String.join("; ", h.getValue()));
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                if (type != null && type.startsWith("multipart/form-data")) {
                    req.params.putAll(multipart(body, type, req.values, req.files));
                } else {
                    req.params.putAll(parse(new String(body, StandardCharsets.UTF_8), req.values));
                }
            }
            synchronized (requests) {
                requests.add(req);
            }
            Handler h = routes.get(req.route);
            Object answer = h == null ? fail("未知接口: " + req.route) : h.handle(req);
            if (h == null) code = 404;
            out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (req != null) {
                for (Map.Entry<String, String> h : req.answerHeaders.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** The requests made to one route, oldest first. */
    public List<Req> requestsTo(String route) {
        List<Req> out = new ArrayList<>();
        synchronized (requests) {
            for (Req r : requests) if (r.route.equals(route.toLowerCase())) out.add(r);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** The fields of a query or form body, the last value of each name; all keeps every value. */
    static Map<String, String> parse(String s, Map<String, List<String>> all) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            m.put(k, v);
            all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    /** Text fields of a multipart body; a file part keeps its file name as its value and its bytes in files. */
    static Map<String, String> multipart(byte[] body, String type, Map<String, List<String>> all, Map<String, byte[]> files) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            boolean isFile = file.find();
            byte[] data = part.substring(head + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
            if (isFile) files.put(name.group(1), data);
            String value = isFile ? file.group(1) : new String(data, StandardCharsets.UTF_8);
            m.put(name.group(1), value);
            all.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(value);
        }
        return m;
    }
}
