// Stand-in of the host platform's import plug-in: stores import rows in the entity's table, references resolved through metadata.
package kd.bos.form.plugin.impt;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.plugin.ImportLogger;

public abstract class BatchImportPlugin {
    protected ImportContext ctx = new ImportContext();
    private MainEntityType type;

    /** Called by the host: runs the import of these rows into the entity. */
    public ApiResult importRows(String entity, List<ImportBillData> rows, ImportLogger logger) {
        type = EntityMetadataCache.getDataEntityType(entity);
        beforeSave(rows, logger);
        return save(rows, logger);
    }

    public String getDefaultImportType() {
        return "new";
    }

    public String getDefaultKeyFields() {
        return "";
    }

    protected void beforeSave(List<ImportBillData> rowdatas, ImportLogger logger) {
    }

    /** Stores each row; gives the list of {id, success}. */
    @SuppressWarnings("unchecked")
    protected ApiResult save(List<ImportBillData> rowdatas, ImportLogger logger) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (ImportBillData rowdata : rowdatas) {
            Map<String, Object> row = new LinkedHashMap<>();
            String error = null;
            for (Map.Entry<String, Object> e : rowdata.getData().entrySet()) {
                Object value = e.getValue();
                if (value instanceof List) {
                    List<Map<String, Object>> entries = new ArrayList<>();
                    MainEntityType entryType = type.entryType(e.getKey());
                    for (Object entry : (List<Object>) value) {
                        Map<String, Object> entryRow = new LinkedHashMap<>();
                        for (Map.Entry<String, Object> f : ((Map<String, Object>) entry).entrySet()) {
                            entryRow.put(f.getKey(), resolve(entryType, f.getKey(), f.getValue()));
                        }
                        entries.add(entryRow);
                    }
                    value = entries;
                } else {
                    value = resolve(type, e.getKey(), value);
                }
                if (value == MISSING) {
                    error = e.getKey() + " not found: " + e.getValue();
                }
                row.put(e.getKey(), value);
            }
            Map<String, Object> outcome = new HashMap<>();
            outcome.put("success", error == null);
            if (error == null) {
                Map<String, Object> stored = findByKeys(row);
                if (stored != null && "overridenew".equals(getDefaultImportType())) {
                    row.put("id", stored.get("id"));
                    stored.putAll(row);
                    row = stored;
                }
                // This stub writes the row straight into an in-memory table with DB.put and runs
                // no save operation, validators or operation plug-ins, whereas the platform's
                // import saves rows through the bill's save operation.
                outcome.put("id", DB.put(type.getAlias(), row));
            } else {
                logger.log(rowdata.getStartIndex(), error).fail();
            }
            result.add(outcome);
        }
        return new ApiResult(result);
    }

    private static final Object MISSING = new Object();

    /** A reference given as a map becomes the referenced row's id, found by id, by importprop or by its only other key. */
    @SuppressWarnings("unchecked")
    private static Object resolve(MainEntityType owner, String key, Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> ref = (Map<String, Object>) value;
        String entity = owner.getRefs().get(key);
        if (entity == null || ref.isEmpty()) {
            return ref.get("id");
        }
        String prop = ref.get("id") != null ? "id" : (String) ref.get("importprop");
        if (prop == null) {
            prop = ref.keySet().stream().filter(k -> !"importprop".equals(k)).findFirst().orElse("id");
        }
        String wanted = String.valueOf(ref.get(prop));
        String field = prop;
        return DB.rows(EntityMetadataCache.getDataEntityType(entity).getAlias()).stream()
                .filter(r -> wanted.equals(String.valueOf(r.get(field)))).map(r -> r.get("id")).findFirst().orElse(MISSING);
    }

    private Map<String, Object> findByKeys(Map<String, Object> row) {
        List<String> keys = Arrays.asList(getDefaultKeyFields().split(","));
        if (getDefaultKeyFields().trim().isEmpty()) {
            return null;
        }
        return DB.table(type.getAlias()).values().stream()
                .filter(r -> keys.stream().allMatch(k -> Objects.equals(String.valueOf(r.get(k.trim())), String.valueOf(row.get(k.trim())))))
                .findFirst().orElse(null);
    }
}
