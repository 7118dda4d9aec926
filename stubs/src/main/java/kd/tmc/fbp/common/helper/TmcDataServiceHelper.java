// Stand-in of the framework's data service.
package kd.tmc.fbp.common.helper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TmcDataServiceHelper {
    /**
     * No cache is kept here: each call reads the store again, where the platform's version reads
     * through its cache.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entity, String fields, QFilter[] filters) {
        Map<Object, DynamicObject> found = new LinkedHashMap<>();
        for (DynamicObject obj : BusinessDataServiceHelper.load(entity, fields, filters)) {
            found.put(obj.getPkValue(), obj);
        }
        return found;
    }

    public static DynamicObject[] load(Object[] ids, MainEntityType type) {
        return Arrays.stream(ids).map(id -> BusinessDataServiceHelper.loadById(type, id, 0)).filter(Objects::nonNull).toArray(DynamicObject[]::new);
    }
}
