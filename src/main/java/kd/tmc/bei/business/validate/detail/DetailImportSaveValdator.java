/*
 * Adds to the account, currency and date check for imported details a rule that exactly one of
 * debitamount and creditamount is above zero.
 */
package kd.tmc.bei.business.validate.detail;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

/**
 * 交易明细导入保存校验：银行账户、币种、交易日期必填，付款金额与收款金额有且只有一个大于零
 */
public class DetailImportSaveValdator extends SyncAutoBalanceValdator {

    @Override
    protected String check(DynamicObject detail) {
        String error = super.check(detail);
        // A parent error wins. Otherwise differing isPositive results pass, e.g. debit 100 and
        // credit 0, while both zero or both positive fail.
        return error != null || isPositive(detail.getBigDecimal("debitamount")) != isPositive(detail.getBigDecimal("creditamount")) ? error
                : ResManager.loadKDString("交易明细%s的付款金额和收款金额须有且只有一个大于零。", "DetailImportSaveValdator_0", "tmc-bei-business",
                new Object[]{detail.getString("detailid")});
    }

    private static boolean isPositive(BigDecimal amount) {
        return amount != null && amount.signum() > 0;
    }
}
