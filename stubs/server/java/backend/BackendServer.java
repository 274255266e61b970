/* Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app calls (Api, MineApi, AuthApi, HttpUtils) from an in-memory store loaded from stubs/server/data. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req q) throws Exception; }

    /** An error answer: the envelope's code and message. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** An answer that is already a whole envelope (list pages, bodies without the envelope). */
    static class Env {
        final JsonObject body;
        Env(JsonObject body) { this.body = body; }
    }

    private static class Route {
        final String method; final Pattern pattern; final List<String> names; final Handler handler;
        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method; this.pattern = pattern; this.names = names; this.handler = handler;
        }
    }

    final Store db;
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ServerSocket front;

    BackendServer(Store db) {
        this.db = db;
        AccountRoutes.register(this);
        ShopRoutes.register(this);
        ContentRoutes.register(this);
    }

    /** Loads the seed data (system property backend.data, default stubs/server/data) and listens on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(new Store(Paths.get(System.getProperty("backend.data", "stubs/server/data"))));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(s::front).start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + port);
        return s;
    }

    public void stop() {
        http.stop(0);
        try { front.close(); } catch (IOException ignored) { }
    }

    /** The JDK server refuses '[' and ']' in a path, which the app sends (DELETE /notice/info/ids[0]=7): the public port
     * is a front that escapes them in each connection's request line and hands the bytes on; every answer closes its connection. */
    private void front() {
        int back = http.getAddress().getPort();
        while (!front.isClosed()) {
            try {
                Socket c = front.accept(), b = new Socket("127.0.0.1", back);
                new Thread(() -> pipe(b, c, false)).start();
                new Thread(() -> pipe(c, b, true)).start();
            } catch (IOException closed) { }
        }
    }

    private static void pipe(Socket from, Socket to, boolean request) {
        try (Socket f = from; Socket t = to) {
            InputStream in = f.getInputStream();
            OutputStream out = t.getOutputStream();
            if (request) {
                ByteArrayOutputStream line = new ByteArrayOutputStream();
                for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) line.write(ch);
                out.write((line.toString("ISO-8859-1").replace("[", "%5B").replace("]", "%5D") + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            in.transferTo(out);
        } catch (IOException ignored) { }
    }

    /** The last SMS code issued for a phone (it is also printed to stdout). */
    public String smsCode(String phone) { return smsCodes.get(phone); }

    /** A table of the store as JSON text, to see what a job wrote. */
    public String table(String name) { return GSON.toJson(db.table(name)); }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    void on(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer re = new StringBuffer();
        while (m.find()) { names.add(m.group(1)); m.appendReplacement(re, "([^/]+)"); }
        m.appendTail(re);
        routes.add(new Route(method, Pattern.compile(re.toString()), names, h));
    }

    /** The user a token names, or null. */
    Long userOf(String token) {
        if (token == null) return null;
        token = token.trim();
        if (token.startsWith("Bearer ")) token = token.substring(7).trim();
        return tokens.get(token);
    }

    String newToken(long userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            ex.getResponseHeaders().add("Connection", "close");
            ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
            ex.getResponseHeaders().add("Access-Control-Allow-Headers", "*");
            ex.getResponseHeaders().add("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS");
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (method.equals("OPTIONS")) { send(ex, 204, null, null); return; }
            if (path.startsWith("/img/")) { send(ex, 200, "image/png", image(path.substring(5))); return; }
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
                return;
            }
            JsonObject out;
            synchronized (this) { out = dispatch(ex, method, path); }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(HttpExchange ex, String method, String path) throws Exception {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(method) || !m.matches()) continue;
            Req q = new Req(this, ex, method, path);
            for (int i = 0; i < r.names.size(); i++) q.vars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            try {
                Object data = r.handler.handle(q);
                if (data instanceof Env) return ((Env) data).body;
                JsonObject env = envelope(200, "操作成功");
                JsonElement d = GSON.toJsonTree(data);
                env.add("data", d);
                if (d.isJsonArray()) { env.add("rows", d); env.addProperty("total", d.getAsJsonArray().size()); }
                return env;
            } catch (Fail f) {
                return envelope(f.code, f.getMessage());
            }
        }
        return envelope(404, "接口不存在: " + method + " " + path);
    }

    static JsonObject envelope(int code, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", msg);
        env.addProperty("msg", msg);
        return env;
    }

    /** One page of a list, as `data` and `rows`, with the whole count as `total`. */
    static Env page(Req q, List<?> all) {
        int size = q.i("pagesize", 20), num = q.i("pagenum", 1);
        if (size <= 0) size = 20;
        if (num <= 0) num = 1;
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < all.size() && i < num * size; i++) rows.add(GSON.toJsonTree(all.get(i)));
        JsonObject env = envelope(200, "操作成功");
        env.add("data", rows);
        env.add("rows", rows);
        env.addProperty("total", all.size());
        return new Env(env);
    }

    /** A plain placeholder image: one solid colour, picked from the name so that images tell apart. */
    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            images.put(name, png = bos.toByteArray());
        }
        return png;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    /** A request: path variables, query and form fields (names matched without case), JSON body, caller. */
    static class Req {
        final BackendServer server;
        final String method, path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject body = new JsonObject();
        JsonElement json;
        byte[] raw;
        final String contentType, host;
        final Long userId;

        Req(BackendServer server, HttpExchange ex, String method, String path) throws IOException {
            this.server = server;
            this.method = method;
            this.path = path;
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.startsWith("127.") || h.startsWith("localhost") ? "manageapi.example:8090" : h;
            parseForm(ex.getRequestURI().getRawQuery());
            raw = ex.getRequestBody().readAllBytes();
            if (contentType.contains("x-www-form-urlencoded")) parseForm(new String(raw, StandardCharsets.UTF_8));
            else if (!contentType.contains("multipart") && raw.length > 0) {
                try {
                    json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) body = json.getAsJsonObject();
                } catch (RuntimeException ignored) { }
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            if (userOf(token) == null) token = ex.getRequestHeaders().getFirst("token");
            if (userOf(token) == null) token = params.containsKey("Authorization") ? params.get("Authorization") : params.get("token");
            userId = userOf(token);
        }

        private Long userOf(String token) { return server.userOf(token); }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) continue;
                params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        /** A field from the path, the query, the form or the top of the JSON body; null when absent or empty. */
        String p(String k) {
            String v = vars.containsKey(k) ? vars.get(k) : params.get(k);
            if (v == null) for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (e.getKey().equalsIgnoreCase(k) && e.getValue().isJsonPrimitive()) v = e.getValue().getAsString();
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int i(String k, int def) { String v = p(k); try { return v == null ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }
        long l(String k, long def) { String v = p(k); try { return v == null ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }
        double d(String k, double def) { String v = p(k); try { return v == null ? def : Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }

        String need(String k, String what) {
            String v = p(k);
            if (v == null) throw new Fail(500, what);
            return v;
        }

        /** The caller's user id; a call without a valid token answers 401. */
        long uid() {
            if (userId == null) throw new Fail(401, "登录失效，请重新登录");
            return userId;
        }

        long uidOr(long def) { return userId == null ? def : userId; }

        /** The file of a multipart request: {name, bytes}, or null. */
        Object[] file() {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return null;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0];
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int he = part.indexOf("\r\n\r\n");
                if (he < 0 || !part.substring(0, he).contains("filename")) continue;
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, he));
                String name = m.find() ? m.group(1) : "file";
                String data = part.substring(he + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                return new Object[]{name.isEmpty() ? "file" : name, data.getBytes(StandardCharsets.ISO_8859_1)};
            }
            return null;
        }
    }
}
