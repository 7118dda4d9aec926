/*
 * Allows a return only when the pay status is UNSUBMIT or FAIL; any other status, including empty,
 * gets the message naming the bill number.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.PayStatusEnum;

/**
 * 退回校验：只有未提交或交易失败的单据可以退回
 */
public class BankPayingBitBackValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        String payStatus = bill.getString("paystatus");
        return PayStatusEnum.UNSUBMIT.getValue().equals(payStatus) || PayStatusEnum.FAIL.getValue().equals(payStatus) ? null
                : ResManager.loadKDString("单据%s只有未提交或交易失败时才能退回。", "BankPayingBitBackValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")});
    }
}
