/* Stand-in for the app's backend (which can't be had here): its store, named tables of JSON objects kept in memory.
 * Each seed file in the data directory is one JSON object whose array members are tables (arrays of objects). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long nextId = 10000;

    Store(Path dir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet())
                    if (e.getValue().isJsonArray()) for (JsonElement o : e.getValue().getAsJsonArray()) table(e.getKey()).add(o.getAsJsonObject());
            }
        }
    }

    List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(name)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        for (JsonObject o : table(name)) if (p.test(o)) return o;
        return null;
    }

    /** The row whose `key` equals the value (compared as text). */
    JsonObject get(String name, String key, Object value) {
        return value == null ? null : first(name, o -> String.valueOf(value).equals(s(o, key)));
    }

    /** Adds a row, giving it a new id under `key` unless it has one. */
    JsonObject add(String name, String key, JsonObject o) {
        if (!o.has(key)) o.addProperty(key, newId());
        if (!o.has("createTime")) o.addProperty("createTime", now());
        table(name).add(o);
        return o;
    }

    int remove(String name, Predicate<JsonObject> p) {
        int n = table(name).size();
        table(name).removeIf(p);
        return n - table(name).size();
    }

    long newId() { return nextId++; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // Field reads that tolerate absent members and numbers kept as text.
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try { String v = s(o, k); return v == null ? 0 : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static double d(JsonObject o, String k) {
        try { String v = s(o, k); return v == null ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A shallow copy, so that an answer can carry computed members without changing the stored row. */
    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    /** Builds an object from name/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], BackendServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The ids in a path segment such as "3,5,8". */
    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static boolean has(String text, String kw) { return kw == null || text != null && text.toLowerCase().contains(kw.toLowerCase()); }
}
