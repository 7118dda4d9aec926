/*
 * Lets only bills whose pay status is SUBMITTED pass; any other status, including an empty one,
 * returns the message with the bill number.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.PayStatusEnum;

/**
 * 同步状态校验：只有已提交银行的单据可以同步状态
 */
public class BankPaySyncStatusValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        return PayStatusEnum.SUBMITTED.getValue().equals(bill.getString("paystatus")) ? null
                : ResManager.loadKDString("单据%s未提交银行，不能同步状态。", "BankPaySyncStatusValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")});
    }
}
