// Stand-in of the host platform's query filter, tested on data objects of the in-memory store.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ObjectConverter;

/**
 * Filters here are checked in memory by test against data objects, while the host platform's
 * QFilter becomes a condition of the database query.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property.trim();
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The properties this filter and its and-parts name. */
    public List<String> getProperties() {
        List<String> props = new ArrayList<>(Collections.singletonList(property));
        ands.forEach(f -> props.addAll(f.getProperties()));
        return props;
    }

    /** Whether the object passes; a path through an entry collection passes when any entry does. */
    public boolean test(DynamicObject obj) {
        boolean own = values(obj, property).stream().anyMatch(this::matches);
        return own && ands.stream().allMatch(f -> f.test(obj));
    }

    /** The values a path reaches, one per entry where it crosses a collection. */
    public static List<Object> values(Object current, String path) {
        if (current instanceof Collection) {
            List<Object> all = new ArrayList<>();
            ((Collection<?>) current).forEach(e -> all.addAll(values(e, path)));
            return all;
        }
        if (!(current instanceof DynamicObject)) {
            return Collections.singletonList(null);
        }
        DynamicObject obj = (DynamicObject) current;
        int dot = path.indexOf('.');
        if (dot < 0 || obj.getValues().containsKey(path)) {
            return Collections.singletonList(obj.get(path));
        }
        return values(obj.get(path.substring(0, dot)), path.substring(dot + 1));
    }

    private boolean matches(Object actual) {
        switch (cp) {
            case "in":
                return list(value).stream().anyMatch(v -> compare(actual, v) == 0);
            case "not in":
                return list(value).stream().noneMatch(v -> compare(actual, v) == 0);
            case "!=":
            case "<>":
                return compare(actual, value) != 0;
            case ">":
                return comparable(actual) && compare(actual, value) > 0;
            case ">=":
                return comparable(actual) && compare(actual, value) >= 0;
            case "<":
                return comparable(actual) && compare(actual, value) < 0;
            case "<=":
                return comparable(actual) && compare(actual, value) <= 0;
            default:
                return compare(actual, value) == 0;
        }
    }

    private static boolean comparable(Object actual) {
        return actual != null && !"".equals(actual);
    }

    private static List<Object> list(Object value) {
        if (value instanceof Collection) {
            return new ArrayList<>((Collection<?>) value);
        }
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
    }

    /** Numbers by value, dates by time, booleans as "1"/"0", references by id, the rest as text. */
    private static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        try {
            if (a instanceof Date || b instanceof Date) {
                ObjectConverter.DateConverter dates = new ObjectConverter.DateConverter();
                return ((Date) dates.convert(a)).compareTo((Date) dates.convert(b));
            }
            if (a instanceof Number || b instanceof Number) {
                return new BigDecimal(String.valueOf(a).trim()).compareTo(new BigDecimal(String.valueOf(b).trim()));
            }
        } catch (RuntimeException e) {
            // not comparable that way: compare as text
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object plain(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        return "true".equals(v) ? "1" : "false".equals(v) ? "0" : v;
    }
}
