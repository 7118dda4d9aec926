/*
 * Requires, after the parent's status-A check, at least one row in entryentity before matching.
 */
package kd.tmc.bei.business.validate.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

/**
 * 余额调节表关联匹配校验
 */
public class ElecBalanceStateMatchValidator extends ElecBalanceStateAccQueryValidator {

    @Override
    protected String check(DynamicObject bill) {
        String message = super.check(bill);
        // An empty entry collection gives the no-entries message, but the status message is
        // returned first if there is one.
        return message != null ? message : bill.getDynamicObjectCollection("entryentity").isEmpty() ? ResManager.loadKDString("单据%s没有未达账分录。",
                "ElecBalanceStateMatchValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}) : null;
    }
}
