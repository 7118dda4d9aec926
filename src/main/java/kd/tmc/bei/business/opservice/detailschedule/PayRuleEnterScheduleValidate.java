/*
 * Validates details before rule entry. The inherited check, the rule-name check and noRetFlag are
 * passed to first in that order. The amount field given to the constructor selects the direction.
 */
package kd.tmc.bei.business.opservice.detailschedule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.bei.business.validate.detail.OpenTransDetailValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 支出交易明细进单规则校验：待确认的付款明细，有规则名称且未关联单据
 */
public class PayRuleEnterScheduleValidate extends OpenTransDetailValidator {

    public PayRuleEnterScheduleValidate() {
        this("debitamount");
    }

    protected PayRuleEnterScheduleValidate(String amountField) {
        super(amountField);
    }

    @Override
    protected String check(DynamicObject detail) {
        // An empty rule name yields the message with the detail. A present one yields null for
        // that check.
        return first(super.check(detail), EmptyUtil.isNoEmpty(detail.getString("rulename")) ? null
                : message("交易明细%s没有匹配的进单规则。", "PayRuleEnterScheduleValidate_0", detail), noRetFlag(detail));
    }
}
