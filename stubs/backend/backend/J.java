// Stands in for the app's REST backend (part of BackendServer): small JSON helpers over Gson's tree types.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** JSON helpers. Keys are looked up without regard to case, since the app's key spellings vary. */
final class J {
    static final Gson GSON = new Gson();
    static final String CSR = "ConsumerServiceRequestID", CPID = "ConsumerProductID", CID = "ConsumerID";

    private J() {
    }

    /** An object from key/value pairs; values may be JSON elements, strings, numbers, booleans, lists, maps or null (left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items.length == 1 && items[0] instanceof List ? ((List<?>) items[0]).toArray() : items) a.add(tree(o));
        return a;
    }

    static JsonElement parse(String s) {
        return s == null || s.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(s);
    }

    /** The key of o that matches name without regard to case, or null. */
    static String key(JsonObject o, String name) {
        if (o == null || o.has(name)) return o == null ? null : name;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getKey();
        return null;
    }

    /** The first non-null value under any of the names. */
    static JsonElement val(JsonObject o, String... names) {
        for (String n : names) {
            String k = key(o, n);
            if (k != null && !o.get(k).isJsonNull()) return o.get(k);
        }
        return null;
    }

    static String str(JsonObject o, String... names) {
        JsonElement e = val(o, names);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String... names) {
        return (int) dbl(o, names);
    }

    static double dbl(JsonObject o, String... names) {
        JsonElement e = val(o, names);
        if (e == null || !e.isJsonPrimitive()) return 0;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** true, 1, "1" and "true" are true. */
    static boolean bool(JsonObject o, String... names) {
        JsonElement e = val(o, names);
        if (e == null || !e.isJsonPrimitive()) return false;
        String s = e.getAsString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static boolean has(JsonObject o, String name) {
        return val(o, name) != null;
    }

    static JsonObject o(JsonObject o, String... names) {
        JsonElement e = val(o, names);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray a(JsonObject o, String... names) {
        JsonElement e = val(o, names);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) {
            try {
                l.add((int) Double.parseDouble(e.getAsString()));
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return l;
    }

    /** Sets a value, replacing a key that differs only in case (the stored spelling is kept); null removes it. */
    static void put(JsonObject o, String name, Object value) {
        String k = key(o, name);
        if (k != null) o.remove(k);
        if (value != null) o.add(k != null ? k : name, tree(value));
    }

    /** Adds every key of from to into, as spelled in from. */
    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    /** Puts every key of from into a stored record (see put): for changes the app sends. */
    static JsonObject update(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) put(into, e.getKey(), e.getValue());
        return into;
    }

    /** Removes the named keys (any case). */
    static JsonObject drop(JsonObject o, String... names) {
        for (String n : names) {
            String k = key(o, n);
            if (k != null) o.remove(k);
        }
        return o;
    }

    /** Rewrites the named keys as JSON booleans, under the spelling given. */
    static JsonObject bools(JsonObject o, String... names) {
        for (String n : names) {
            if (key(o, n) == null) continue;
            boolean v = bool(o, n);
            drop(o, n).addProperty(n, v);
        }
        return o;
    }

    static boolean in(List<Integer> allowed, int v) {
        return allowed.isEmpty() || allowed.contains(v);
    }

    static boolean email(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    /** Dates as the app parses them: yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(d);
    }

    static String now() {
        return date(new Date());
    }

    /** The calendar day a date string the app sent starts with (yyyy-MM-dd...), or null. */
    static LocalDate day(String s) {
        try {
            return s == null || s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
