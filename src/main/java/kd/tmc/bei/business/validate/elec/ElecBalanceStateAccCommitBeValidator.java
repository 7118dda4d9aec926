/*
 * Adds to the parent bankstatus rule a requirement that checkresult is filled before the bill is
 * submitted.
 */
package kd.tmc.bei.business.validate.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 余额调节表提交校验
 */
public class ElecBalanceStateAccCommitBeValidator extends ElecBalanceStateAccQueryValidator {

    @Override
    protected String check(DynamicObject bill) {
        String message = super.check(bill);
        // The status message wins; checkresult is looked at only when the status passes.
        return message != null ? message : EmptyUtil.isEmpty(bill.getString("checkresult")) ? ResManager.loadKDString("单据%s尚未调节，不能提交。",
                "ElecBalanceStateAccCommitBeValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}) : null;
    }
}
