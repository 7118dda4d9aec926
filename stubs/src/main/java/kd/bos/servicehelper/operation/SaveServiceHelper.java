// Stand-in of the host platform's save service: writes data objects back to the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;

public class SaveServiceHelper {
    /** Saves each object: a new one gets an id, an existing one replaces its row. */
    public static DynamicObject[] save(DynamicObject[] objects) {
        for (DynamicObject obj : objects) {
            String table = obj.getDataEntityType().getAlias();
            Map<String, Object> row = toRow(obj, table);
            DB.put(table, row);
        }
        return objects;
    }

    /** Writes the objects' fields over their stored rows. */
    public static void update(DynamicObject[] objects) {
        for (DynamicObject obj : objects) {
            String table = obj.getDataEntityType().getAlias();
            Map<String, Object> row = toRow(obj, table);
            Map<String, Object> stored = DB.table(table).get((Long) row.get("id"));
            if (stored != null) {
                stored.putAll(row);
                row = stored;
            }
            DB.put(table, row);
        }
    }

    public static void update(DynamicObject object) {
        update(new DynamicObject[]{object});
    }

    /** A data object as a plain row, references as ids; the object and its entries get ids when they have none. */
    private static Map<String, Object> toRow(DynamicObject obj, String table) {
        if (obj.getPkValue() == null || obj.getLong("id") == 0L) {
            obj.set("id", DB.genLongId(table));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        obj.getValues().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                List<Map<String, Object>> entries = new ArrayList<>();
                ((DynamicObjectCollection) value).forEach(e -> entries.add(toRow(e, table)));
                value = entries;
            } else if (value instanceof DynamicObject) {
                value = ((DynamicObject) value).getPkValue();
            }
            row.put(key, value);
        });
        row.put("id", obj.getLong("id"));
        return row;
    }
}
