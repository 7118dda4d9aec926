// Stand-in of the host platform's delete service: removes the matching rows from the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {
    public static int delete(String entity, QFilter[] filters) {
        DynamicObject[] found = BusinessDataServiceHelper.load(entity, "id", filters);
        String table = EntityMetadataCache.getDataEntityType(entity).getAlias();
        for (DynamicObject obj : found) {
            DB.table(table).remove(obj.getLong("id"));
        }
        return found.length;
    }
}
