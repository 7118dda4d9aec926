/*
 * Passes only bills whose pay status is FAIL; every other status, including an empty one, gets the
 * message with the bill number.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.PayStatusEnum;

/**
 * 重发校验：只有交易失败的单据可以重发
 */
public class BankPayingRepayValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        return PayStatusEnum.FAIL.getValue().equals(bill.getString("paystatus")) ? null
                : ResManager.loadKDString("单据%s只有交易失败时才能重发。", "BankPayingRepayValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")});
    }
}
