/*
 * Handles matching bills to transaction details when no matching rule is supplied, delegating to
 * TransDetailMatchBillService; TransDetailMatchRuleOp covers the case where a rule is given.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.TransDetailMatchBillService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 单据匹配交易流水（不提供）匹配规则时的操作
 */
public class TransDetailMatchBillOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new TransDetailMatchBillService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null is returned instead of a validator object.
        return null;
    }

}
