/*
 * Undoes receipt matching: the inherited step first clears the match flag on details that no other
 * receipt still links, then each receipt loses its match entries, has ismatch set to 0 and is
 * saved.
 */
package kd.tmc.bei.business.opservice.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 电子回单取消关联匹配
 */
public class ElectReceiptCancelMatchService extends ReceiptDeleteService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Must run before the entries are cleared, because the parent reads the detail ids from
        // matchdetailentry.
        super.process(bills);
        for (DynamicObject bill : bills) {
            bill.getDynamicObjectCollection("matchdetailentry").clear();
            bill.set("ismatch", "0");
        }
        SaveServiceHelper.save(bills);
    }
}
