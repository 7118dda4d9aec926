/*
 * Reuses the parent validation unchanged, except that it hands the parent the field name
 * creditamount.
 */
package kd.tmc.bei.business.opservice.detailschedule;

/**
 * 收入交易明细进单规则校验：待确认的收款明细，有规则名称且未关联单据
 */
public class RecRuleEnterScheduleValidate extends PayRuleEnterScheduleValidate {

    public RecRuleEnterScheduleValidate() {
        super("creditamount");
    }
}
