// Stand-in of the host platform's query service: flat rows of the selected fields, one per entry when an entry is named.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /**
     * Every row is loaded and filtered in memory here, where the platform runs the query in its
     * database; only the first entry field named in the fields or filters is expanded into one
     * output row per entry.
     */
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        List<String> names = Arrays.stream(fields.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        List<QFilter> tests = filters == null ? Collections.emptyList() : Arrays.stream(filters).filter(f -> f != null).collect(Collectors.toList());
        List<String> paths = new ArrayList<>(names);
        tests.forEach(f -> paths.addAll(f.getProperties()));
        DynamicObjectCollection result = new DynamicObjectCollection(type);
        for (java.util.Map<String, Object> row : DB.rows(type.getAlias())) {
            DynamicObject record = BusinessDataServiceHelper.toObject(type, row, 0);
            String entryKey = paths.stream().map(p -> p.split("\\.")[0])
                    .filter(p -> record.get(p) instanceof DynamicObjectCollection).findFirst().orElse(null);
            List<DynamicObject> views = new ArrayList<>();
            if (entryKey == null || record.getDynamicObjectCollection(entryKey).isEmpty()) {
                views.add(record);
            } else {
                for (DynamicObject entry : record.getDynamicObjectCollection(entryKey)) {
                    DynamicObject view = new DynamicObject(type);
                    view.getValues().putAll(record.getValues());
                    view.set(entryKey, entry);
                    views.add(view);
                }
            }
            for (DynamicObject view : views) {
                if (tests.stream().allMatch(f -> f.test(view))) {
                    DynamicObject out = result.addNew();
                    for (String name : names) {
                        List<Object> found = QFilter.values(view, name);
                        Object value = found.isEmpty() ? null : found.get(0);
                        out.set(name, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
                    }
                }
            }
        }
        return result;
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !query(entity, "id", filters).isEmpty();
    }
}
