// Stand-in of the host platform's entry collection.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.entity.MainEntityType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final transient MainEntityType entryType;

    public DynamicObjectCollection(MainEntityType entryType) {
        this.entryType = entryType;
    }

    public DynamicObject addNew() {
        DynamicObject entry = new DynamicObject(entryType);
        add(entry);
        return entry;
    }
}
