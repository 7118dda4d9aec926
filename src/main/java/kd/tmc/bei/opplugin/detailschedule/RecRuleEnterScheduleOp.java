/*
 * Connects the entry-rule operation for receipt transaction details to its schedule service and to
 * a validator class kept in the opservice package.
 */
package kd.tmc.bei.opplugin.detailschedule;

import kd.tmc.bei.business.opservice.detailschedule.RecRuleEnterScheduleService;
import kd.tmc.bei.business.opservice.detailschedule.RecRuleEnterScheduleValidate;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 收入交易明细--进单规则 业务插件
 *
 */
public class RecRuleEnterScheduleOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is held between calls.
     */
    public ITmcBizOppService getBizOppService() {
        return new RecRuleEnterScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new RecRuleEnterScheduleValidate();
    }

}
