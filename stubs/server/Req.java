package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as a handler sees it: method, path, headers, fields (query string, form body, text
 * parts and file names and bytes of a multipart body), JSON body, path parameters, and the client / member
 * its tokens belong to.
 */
public final class Req {

    public final String method;
    public final String path;
    private final HttpExchange ex;
    private final Server server;
    private final byte[] body;
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    /** Multipart file parts: field name -> file names. */
    private final Map<String, List<String>> files = new LinkedHashMap<>();
    /** Multipart file parts: field name -> their bytes, in the order of files. */
    private final Map<String, List<byte[]>> fileBytes = new LinkedHashMap<>();
    final Map<String, String> pathParams = new LinkedHashMap<>();
    JsonObject member;
    String client;

    Req(HttpExchange ex, String path, Server server) throws IOException {
        this.ex = ex;
        this.server = server;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** Every value of a header (a retried request may carry several Authorization headers). */
    public List<String> headers(String name) {
        List<String> v = ex.getRequestHeaders().get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** The first value of a field (query, form or multipart text), or null. */
    public String param(String name) {
        List<String> v = fields.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public List<String> params(String name) {
        List<String> v = fields.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    public Map<String, List<String>> fields() {
        return fields;
    }

    /** File names sent in a multipart field. */
    public List<String> files(String name) {
        List<String> v = files.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** The bytes of the files sent in a multipart field, in the order of files(name). */
    public List<byte[]> fileBytes(String name) {
        List<byte[]> v = fileBytes.get(name);
        return v == null ? Collections.<byte[]>emptyList() : v;
    }

    /** All multipart file parts: field name -> file names. */
    public Map<String, List<String>> filesByField() {
        return files;
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        String s = body().trim();
        return s.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(s);
    }

    /** The member whose user token came with the request (set for Auth.USER / Auth.OPT routes; else looked up). */
    public JsonObject member() {
        if (member == null) {
            member = server.tokens().memberOfUserToken(this);
        }
        return member;
    }

    /** The OAuth client whose token came with the request. */
    public String client() {
        return client;
    }

    public Store store() {
        return server.store();
    }

    private void parseQuery(String q) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so offsets match the bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) {
                continue;
            }
            String name = n.group(1);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (f.find()) {
                files.computeIfAbsent(name, x -> new ArrayList<>()).add(
                        new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                fileBytes.computeIfAbsent(name, x -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.computeIfAbsent(name, x -> new ArrayList<>()).add(
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
