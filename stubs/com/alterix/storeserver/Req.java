/*
 * Part of the stand-in for the shop's server; see StoreServer. One parsed request: method, path,
 * query parameters (the "route" parameter included), JSON body, headers, and the app session the
 * XAPPSESSION header names (resolved by the router).
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {

    public final String method;
    /** Decoded path, e.g. "/mobileapi/api_customer.php". */
    public final String path;
    public final Map<String, String> query;
    public final JsonObject body;
    private final Map<String, List<String>> headers;
    /** The session named by XAPPSESSION when it is known and alive, else null. */
    public Records.Session session;

    public Req(String method, String path, String rawQuery, String rawBody, Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        JsonObject b = new JsonObject();
        String t = rawBody == null ? "" : rawBody.trim();
        if (t.startsWith("{")) {
            try {
                b = Json.parse(t).getAsJsonObject();
            } catch (RuntimeException e) {
                b = new JsonObject();
            }
        } else if (t.contains("=")) {
            for (Map.Entry<String, String> e : parseQuery(t).entrySet()) {
                b.addProperty(e.getKey(), e.getValue());
            }
        }
        this.body = b;
        this.headers = headers;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** A parameter from the query string, else from the JSON body (primitives as text), else null. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        JsonElement e = body.get(name);
        return Json.str(e);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    /** A non-empty parameter, or null. */
    public String given(String name) {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    public int intParam(String name, int fallback) {
        String v = given(name);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A parameter that holds JSON: either a JSON value in the body or JSON text in a string. */
    public JsonElement jsonParam(String name) {
        JsonElement e = query.containsKey(name) ? null : body.get(name);
        if (e != null && !e.isJsonPrimitive()) {
            return e;
        }
        String text = param(name);
        if (text == null) {
            return null;
        }
        try {
            return Json.parse(text);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public JsonArray arrayParam(String name) {
        JsonElement e = jsonParam(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(k, v);
        }
        return out;
    }

    /** Percent-decoding that leaves a malformed escape as it is; '+' is a space. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else if (b[i] == '+') {
                out.write(' ');
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
