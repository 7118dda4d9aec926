/*
 * Works as the inverse of the sync check: a SUBMITTED bill is refused with a message to sync its
 * status first, and every other status passes.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.PayStatusEnum;

/**
 * 强制查询校验：已提交银行的单据须先同步状态
 */
public class BankPayingForceQueryValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        return PayStatusEnum.SUBMITTED.getValue().equals(bill.getString("paystatus"))
                ? ResManager.loadKDString("单据%s已提交银行，请先同步交易状态。", "BankPayingForceQueryValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}) : null;
    }
}
