package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory store: named tables of JSON records, loaded from data/*.json (one JSON
 * array per file, the file name is the table) at each start. Field values are compared as text, so
 * a request's "12" finds a record whose id is 12.
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    static Store load(File dir) throws IOException {
        Store s = new Store();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data directory " + dir.getAbsolutePath()
                    + " (run from the project root or set -Dxmall.server.data)");
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                JsonElement e = new JsonParser().parse(r);
                List<JsonObject> rows = new ArrayList<>();
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        rows.add(x.getAsJsonObject());
                    }
                } else {
                    throw new IOException(f + ": a seed file holds a JSON array of records");
                }
                s.tables.put(f.getName().substring(0, f.getName().length() - 5), rows);
            }
        }
        return s;
    }

    /** The live rows of a table (created empty when absent). Synchronize on the store to iterate while others may write. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Records whose field equals value (compared as text); a copy of the list, the records themselves. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        String v = text(value);
        for (JsonObject o : table(table)) {
            if (v != null && v.equals(text(o.get(field)))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record; gives it the next "id" when it has none. Returns the record. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId(table));
        }
        table(table).add(record);
        return record;
    }

    /** One more than the largest numeric "id" in the table (1 for an empty table). */
    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonObject o : table(table)) {
            JsonElement id = o.get("id");
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    /** Removes the records whose field equals value; returns how many. */
    public synchronized int remove(String table, String field, Object value) {
        int n = 0;
        String v = text(value);
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (v != null && v.equals(text(it.next().get(field)))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** All rows of a table as a JSON array (copies). */
    public synchronized JsonArray array(String table) {
        JsonArray a = new JsonArray();
        for (JsonObject o : table(table)) {
            a.add(o.deepCopy());
        }
        return a;
    }

    static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof JsonElement) {
            JsonElement e = (JsonElement) v;
            if (e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                if (e.getAsJsonPrimitive().isNumber()) {
                    return numberText(e.getAsBigDecimal());
                }
                return e.getAsString();
            }
            return e.toString();
        }
        if (v instanceof Number) {
            return numberText(new java.math.BigDecimal(v.toString()));
        }
        return String.valueOf(v);
    }

    private static String numberText(java.math.BigDecimal d) {
        d = d.stripTrailingZeros();
        return d.scale() <= 0 ? d.toBigInteger().toString() : d.toPlainString();
    }
}
