/*
 * Generates receipt bills funded from the detail's credit amount by passing cas_recbill and
 * creditamount to the inherited flow.
 */
package kd.tmc.bei.business.opservice.detailschedule;

/**
 * 收入交易明细进单：每条明细按其规则生成一张收款单
 */
public class RecRuleEnterScheduleService extends PayRuleEnterScheduleService {

    public RecRuleEnterScheduleService() {
        super("cas_recbill", "creditamount");
    }
}
