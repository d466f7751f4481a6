package server;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** A handler's answer: status, JSON (or other) body and extra headers. */
public final class Reply {
    final int status;
    final String body;
    String contentType = "application/json;charset=UTF-8";
    /** A body of bytes, sent instead of body when set. */
    byte[] bytes;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public static Reply ok(JsonElement json) {
        return new Reply(200, Json.GSON.toJson(json));
    }

    public static Reply status(int status, JsonElement json) {
        return new Reply(status, json == null ? "" : Json.GSON.toJson(json));
    }

    /** A body that is not JSON (e.g. an HTML page). */
    public static Reply text(int status, String contentType, String body) {
        Reply r = new Reply(status, body);
        r.contentType = contentType;
        return r;
    }

    /** A body of bytes (e.g. a kept upload). */
    public static Reply bytes(String contentType, byte[] bytes) {
        Reply r = new Reply(200, "");
        r.contentType = contentType;
        r.bytes = bytes;
        return r;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
