/*
 * Supplies the receipt/payment type rule-matching operation with RecPayRuleMatchValidator and
 * RecPayRuleMatchService through the shared TMC operation plugin. The validator getter is declared
 * first, but source order has no effect on call order.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.RecPayRuleMatchService;
import kd.tmc.bei.business.validate.detail.RecPayRuleMatchValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 确定收付类型规则匹配 操作
 */
public class RecPayRuleMatchOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new RecPayRuleMatchValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new RecPayRuleMatchService();
    }
}
