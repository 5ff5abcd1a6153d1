/*
 * Part of the stand-in for the shop's server; see StoreServer. One HTTP answer: status, type, bytes.
 * The app's error shape is {"status":false,"response_code":N,"response_message":"..."} sent
 * with a non-2xx HTTP status (the models read "status" as a Boolean; MyAddressesFragment uses
 * optBoolean("status")), so that Volley hands it to the error listener with its body.
 */
package com.alterix.storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8",
                Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** {"status":true,"response_code":200,"response_message":msg,"data":data} with HTTP 200. */
    public static Reply ok(String message, Object data) {
        JsonObject o = Json.obj("status", true, "response_code", 200, "response_message", message);
        o.add("data", Json.of(data));
        return json(200, o);
    }

    /** {"status":false,"response_code":code,"response_message":msg} with the given HTTP status. */
    public static Reply fail(int httpStatus, int responseCode, String message) {
        return json(httpStatus, Json.obj("status", false, "response_code", responseCode,
                "response_message", message));
    }

    /** "No Content" answers: response_code 204 in the body; HTTP 404 so the body is kept. */
    public static Reply noContent(String message) {
        return fail(404, 204, message);
    }

    public static Reply badRequest(String message) {
        return fail(400, 400, message);
    }

    public static Reply html(int status, String html) {
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
