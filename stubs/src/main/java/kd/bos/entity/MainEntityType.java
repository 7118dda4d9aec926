// Stand-in of the host platform's entity type: name, table and reference fields from metadata.json.
package kd.bos.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainEntityType {
    private final String name;
    private final String alias;
    private final Map<String, String> refs;
    private final Map<String, List<String>> ops;
    private final String importPlugin;

    public MainEntityType(String name, String alias, Map<String, String> refs, Map<String, List<String>> ops, String importPlugin) {
        this.name = name;
        this.alias = alias;
        this.refs = refs;
        this.ops = ops;
        this.importPlugin = importPlugin;
    }

    public String getName() {
        return name;
    }

    /** The table the rows are kept in. */
    public String getAlias() {
        return alias;
    }

    /** Reference field to referenced entity; "coll.field" for a field of an entry. */
    public Map<String, String> getRefs() {
        return refs;
    }

    /** Operation key to [type, plug-in class]. */
    public Map<String, List<String>> getOps() {
        return ops;
    }

    public String getImportPlugin() {
        return importPlugin;
    }

    /** The type of the entries of collection {@code coll}, with that collection's references. */
    public MainEntityType entryType(String coll) {
        Map<String, String> sub = new HashMap<>();
        refs.forEach((k, v) -> {
            if (k.startsWith(coll + ".")) {
                sub.put(k.substring(coll.length() + 1), v);
            }
        });
        return new MainEntityType(name + "." + coll, alias, sub, new HashMap<>(), null);
    }
}
