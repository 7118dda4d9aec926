// Stand-in of the host platform's database: one in-memory store of plain rows, keyed by table.
package kd.bos.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows live only in memory for the life of the JVM, and clear() wipes them and resets the id
 * counter, whereas the host platform's DB works against a real database.
 */
public class DB {
    private static final Map<String, Map<Long, Map<String, Object>>> TABLES = new LinkedHashMap<>();
    private static long lastId = 100000L;

    public static synchronized long genLongId(String table) {
        return ++lastId;
    }

    public static Map<String, Map<Long, Map<String, Object>>> tables() {
        return TABLES;
    }

    public static Map<Long, Map<String, Object>> table(String table) {
        return TABLES.computeIfAbsent(table, t -> new LinkedHashMap<>());
    }

    public static List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Puts a row in, keeping plain values; integral numbers become Long and the id counter stays above every id. */
    public static long put(String table, Map<String, Object> row) {
        long pk = normalize(table, row);
        table(table).put(pk, row);
        return pk;
    }

    @SuppressWarnings("unchecked")
    private static long normalize(String table, Map<String, Object> row) {
        Object id = row.get("id");
        long pk = id == null || "".equals(id) || "0".equals(String.valueOf(id)) ? genLongId(table) : Long.parseLong(String.valueOf(id));
        row.put("id", pk);
        raise(pk);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer || v instanceof Short) {
                e.setValue(((Number) v).longValue());
            } else if (v instanceof List) {
                for (Object entry : (List<Object>) v) {
                    normalize(table, (Map<String, Object>) entry);
                }
            }
        }
        return pk;
    }

    public static synchronized void raise(long id) {
        lastId = Math.max(lastId, id);
    }

    public static void clear() {
        TABLES.clear();
        lastId = 100000L;
    }
}
