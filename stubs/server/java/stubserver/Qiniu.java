// Part of the stand-in for the app's backend (see StubServer): upload tokens, the upload's hash and multipart parsing.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Qiniu pieces the stand-in needs: upload tokens in Qiniu's own format
 * (accessKey:urlsafeBase64(HMAC-SHA1(secretKey, encodedPolicy)):encodedPolicy, so that the
 * Android SDK's UpToken.parse accepts them), their check, Qiniu's etag for the "hash" answer, and a
 * multipart/form-data reader for the SDK's form upload (fields token, key, optional crc32, file).
 */
final class Qiniu {
    private Qiniu() {
    }

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    static byte[] unb64(String s) {
        return Base64.getUrlDecoder().decode(s.trim());
    }

    static byte[] hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** scope is "bucket" or "bucket:key"; deadline in Unix seconds. */
    static String uploadToken(String accessKey, String secretKey, String scope, long deadline, String endUser) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", deadline);
        if (endUser != null) {
            policy.addProperty("endUser", endUser);
        }
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + b64(hmacSha1(secretKey, encoded)) + ":" + encoded;
    }

    /** Returns the put policy of a valid token; throws IllegalArgumentException with the reason. */
    static JsonObject checkToken(String token, String accessKey, String secretKey, long nowSeconds) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token not specified");
        }
        String[] parts = token.trim().split(":");
        if (parts.length != 3 || !parts[0].equals(accessKey)) {
            throw new IllegalArgumentException("bad token");
        }
        if (!MessageDigest.isEqual(b64(hmacSha1(secretKey, parts[2])).getBytes(StandardCharsets.UTF_8),
                parts[1].getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException("bad token");
        }
        JsonObject policy;
        try {
            JsonElement el = new JsonParser().parse(new String(unb64(parts[2]), StandardCharsets.UTF_8));
            policy = el.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad token");
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < nowSeconds) {
            throw new IllegalArgumentException("expired token");
        }
        // Only the presence of scope is checked here, unlike Qiniu itself, which refuses an upload
        // whose bucket or key falls outside the token's scope; so a token made for "bucket:key"
        // passes this check whatever key the upload names.
        if (!policy.has("scope")) {
            throw new IllegalArgumentException("bad token");
        }
        return policy;
    }

    /** Qiniu etag: 4 MB blocks; one block -> 0x16 + sha1, more -> 0x96 + sha1 of the block sha1s. */
    static String etag(byte[] data) {
        try {
            final int block = 4 * 1024 * 1024;
            if (data.length <= block) {
                byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
                return b64(concat((byte) 0x16, sha));
            }
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int off = 0; off < data.length; off += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, off, Math.min(block, data.length - off));
                all.update(one.digest());
            }
            return b64(concat((byte) 0x96, all.digest()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parses a multipart/form-data body; returns parts by field name. */
    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase().startsWith("boundary=")) {
                    boundary = p.substring(9).trim();
                    if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() >= 2) {
                        boundary = boundary.substring(1, boundary.length() - 1);
                    }
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            throw new IllegalArgumentException("not multipart/form-data");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            part.data = out.toByteArray();
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
