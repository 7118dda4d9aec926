/*
 * Connects automatic matching for payment (outgoing) transaction details to its schedule service
 * and validator, one from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.detailschedule;

import kd.tmc.bei.business.opservice.detailschedule.PayAutoMatchScheduleService;
import kd.tmc.bei.business.validate.detail.PayAutoMatchScheduleValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 支出交易明细--自动匹配 业务插件
 */
public class PayAutoMatchScheduleOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService(){
        return new PayAutoMatchScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new PayAutoMatchScheduleValidator();
    }

}
