// Stand-in of the host platform's data object: a map of field values, references held as objects.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject extends DataEntityBase {
    private final MainEntityType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType type) {
        this.type = type;
    }

    public MainEntityType getDataEntityType() {
        return type;
    }

    /** The field values as they are held. */
    public Map<String, Object> getValues() {
        return values;
    }

    /** A value; "a.b" walks references (or the first entry of a collection) when the key itself is absent. */
    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        int dot = key.indexOf('.');
        if (dot < 0) {
            return null;
        }
        Object head = values.get(key.substring(0, dot));
        if (head instanceof DynamicObjectCollection) {
            head = ((DynamicObjectCollection) head).isEmpty() ? null : ((DynamicObjectCollection) head).get(0);
        }
        return head instanceof DynamicObject ? ((DynamicObject) head).get(key.substring(dot + 1)) : null;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object v = get(key);
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v == null ? null : v instanceof DynamicObject ? String.valueOf(((DynamicObject) v).getPkValue()) : String.valueOf(v);
    }

    public long getLong(String key) {
        Object v = get(key);
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null || String.valueOf(v).trim().isEmpty() ? 0L : Long.parseLong(String.valueOf(v).trim());
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        return Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) || "true".equals(String.valueOf(v));
    }

    public BigDecimal getBigDecimal(String key) {
        Object v = get(key);
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return null;
        }
        return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(String.valueOf(v).trim());
    }

    public Date getDate(String key) {
        Object v = get(key);
        if (v == null || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        return String.valueOf(v).trim().isEmpty() ? null : (Date) new ObjectConverter.DateConverter().convert(v);
    }

    public DynamicObject getDynamicObject(String key) {
        Object v = get(key);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    /** The entry collection; an empty one is created when the field has none. */
    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        Object v = values.get(key);
        if (!(v instanceof DynamicObjectCollection)) {
            v = new DynamicObjectCollection(type.entryType(key));
            values.put(key, v);
        }
        return (DynamicObjectCollection) v;
    }

    @Override
    public Object getPkValue() {
        // This stub always takes the key from the field named id, whereas the platform reads the
        // primary key property that the entity type names.
        return values.get("id");
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
