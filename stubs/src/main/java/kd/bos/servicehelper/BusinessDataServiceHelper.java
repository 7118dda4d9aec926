// Stand-in of the host platform's data service: loads rows of the in-memory store as data objects.
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final int DEPTH = 3;

    /** Every row of the entity that passes all filters; all fields are loaded. */
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        return DB.rows(type.getAlias()).stream().map(row -> toObject(type, row, 0))
                .filter(obj -> filters == null || java.util.Arrays.stream(filters).allMatch(f -> f == null || f.test(obj)))
                .toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingleFromCache(String entity, String fields, QFilter[] filters) {
        DynamicObject[] found = load(entity, fields, filters);
        return found.length == 0 ? null : found[0];
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return loadById(EntityMetadataCache.getDataEntityType(entity), pk, 0);
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
    }

    /** The row of that id as a data object, or null. */
    public static DynamicObject loadById(MainEntityType type, Object pk, int depth) {
        if (pk == null || String.valueOf(pk).trim().isEmpty()) {
            return null;
        }
        Map<String, Object> row = DB.table(type.getAlias()).get(Long.parseLong(String.valueOf(pk).trim()));
        return row == null ? null : toObject(type, row, depth);
    }

    /** A row as a data object: references resolved to objects up to three levels, entries as collections. */
    @SuppressWarnings("unchecked")
    public static DynamicObject toObject(MainEntityType type, Map<String, Object> row, int depth) {
        DynamicObject obj = new DynamicObject(type);
        row.forEach((key, value) -> {
            String ref = type.getRefs().get(key);
            if (value instanceof List) {
                DynamicObjectCollection entries = obj.getDynamicObjectCollection(key);
                MainEntityType entryType = type.entryType(key);
                ((List<Map<String, Object>>) value).forEach(e -> entries.add(toObject(entryType, e, depth)));
            } else if (ref != null && value != null && !(value instanceof Map)) {
                obj.set(key, depth < DEPTH ? loadById(EntityMetadataCache.getDataEntityType(ref), value, depth + 1) : null);
            } else {
                obj.set(key, value);
            }
        });
        return obj;
    }
}
