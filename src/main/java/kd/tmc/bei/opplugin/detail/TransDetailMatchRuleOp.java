/*
 * Handles matching bills to transaction details when a matching rule is supplied, passing
 * TransDetailMatchRuleService to the shared TMC operation plugin; the no-rule case is wired by
 * TransDetailMatchBillOp.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.TransDetailMatchRuleService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 单据匹配交易流水（提供）匹配规则时的操作
 *
 */
public class TransDetailMatchRuleOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new TransDetailMatchRuleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // No validator object is supplied here.
        return null;
    }

}
