// Part of the stand-in for the app's backend (see StubServer): reads a request's query and JSON body leniently.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API request: query values (tolerant of the app's unencoded source/version values), the
 * token header, and the JSON body read leniently (missing or mistyped fields fall back to
 * defaults, numbers may come as strings and the other way round).
 */
final class Req {
    final Map<String, String> query;
    final String token;
    final byte[] body;
    private JsonObject json;

    Req(String rawQuery, String token, byte[] body) {
        this.query = parseQuery(rawQuery);
        this.token = token == null ? "" : token.trim();
        this.body = body == null ? new byte[0] : body;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s; // e.g. a raw '%' in an unencoded value
        }
    }

    String q(String name) {
        String v = query.get(name);
        return v == null ? null : v.trim();
    }

    int qInt(String name, int def) {
        String v = q(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The body as a JSON object; an empty body is an empty object. */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                try {
                    JsonElement el = new JsonParser().parse(text);
                    if (!el.isJsonObject()) {
                        throw new ApiException(Backend.BAD, "请求格式错误");
                    }
                    json = el.getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof ApiException) {
                        throw e;
                    }
                    throw new ApiException(Backend.BAD, "请求格式错误");
                }
            }
        }
        return json;
    }

    String str(String key) {
        return str(json(), key);
    }

    int num(String key, int def) {
        return num(json(), key, def);
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return Long.toString((long) d); // 1234.0 -> "1234"
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
