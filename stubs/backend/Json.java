/*
 * Part of the backend stand-in (see Backend.java): JSON and date helpers shared by its HTTP and
 * Socket.IO sides.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String write(Object o) {
        return GSON.toJson(o);
    }

    static JsonObject obj(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The first of the given keys present in o, as a string (null when none is). */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static int num(JsonObject o, int dflt, String... keys) {
        String s = str(o, keys);
        if (s == null) return dflt;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean bool(JsonObject o, boolean dflt, String... keys) {
        String s = str(o, keys);
        return s == null ? dflt : s.equals("true") || s.equals("1");
    }

    /** The params of a legacy {"params": {...}} envelope, or the body itself. */
    static JsonObject params(String body) {
        JsonObject o = obj(body);
        return o.has("params") && o.get("params").isJsonObject() ? o.getAsJsonObject("params") : o;
    }

    private static String fmt(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** 2024-05-01T10:00:00.000Z */
    static String iso(long millis) {
        return fmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", millis);
    }

    /** 2024-05-01T10:00:00+0000 (the time slots' format) */
    static String zoned(long millis) {
        return fmt("yyyy-MM-dd'T'HH:mm:ssZ", millis);
    }

    /** 2024-05-01 10:00:00 (the legacy chat API's format) */
    static String legacy(long millis) {
        return fmt("yyyy-MM-dd HH:mm:ss", millis);
    }

    static long parseIso(String s) {
        if (s == null) return -1;
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }
}
