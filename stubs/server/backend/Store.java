/*
 * The backend stand-in's data: named tables of rows (maps), loaded from seed.json and kept in memory.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables;

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    /** Reads every seed file of the folder (one per area), each a JSON object of tables. */
    static Store load(File folder) {
        Map<String, List<Map<String, Object>>> t = new LinkedHashMap<>();
        File[] seeds = folder.listFiles((d, n) -> n.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            try {
                String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
                Map<String, List<Map<String, Object>>> part = new GsonBuilder()
                        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(json, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                        }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : part.entrySet()) {
                    t.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException("backend: can't read " + seed, e);
            }
        }
        return new Store(t);
    }

    /** Back to the seed: what earlier runs stored is dropped. */
    public synchronized void reload(File folder) {
        tables.clear();
        tables.putAll(load(folder).tables);
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose value under key reads as the given value (compared as text, so 7 matches "7"). */
    public synchronized List<Map<String, Object>> all(String name, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(name)) {
            if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> one(String name, String key, Object value) {
        List<Map<String, Object>> l = all(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row, giving it the next free numeric "id" when it has none. */
    public synchronized Map<String, Object> add(String name, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            long max = 0;
            for (Map<String, Object> r : table(name)) {
                max = Math.max(max, num(r.get("id")));
            }
            row.put("id", max + 1);
        }
        table(name).add(row);
        return row;
    }

    public synchronized boolean remove(String name, Map<String, Object> row) {
        return table(name).remove(row);
    }

    public static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
