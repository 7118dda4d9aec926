/*
 * Checks each bill before audit for a positive amount and a payment account, adding a separate
 * message for each rule that fails.
 */
package kd.tmc.bei.business.validate.bankpay;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 审核校验：金额须大于零，付款账户必填
 */
public class BankPayingAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bill = dataEntity.getDataEntity();
            BigDecimal amount = bill.getBigDecimal("amount");
            // Null, zero and negative amounts all fail; signum ignores scale, so 0.00 fails as
            // well.
            if (amount == null || amount.signum() <= 0) {
                addErrorMessage(dataEntity, ResManager.loadKDString("单据%s的金额须大于零。", "BankPayingAuditValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}));
            }
            // Checked independently of the amount, so one bill can collect both messages.
            if (bill.getDynamicObject("accountbank") == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("单据%s的付款账户不能为空。", "BankPayingAuditValidator_1", "tmc-bei-business", new Object[]{bill.getString("billno")}));
            }
        }
    }
}
