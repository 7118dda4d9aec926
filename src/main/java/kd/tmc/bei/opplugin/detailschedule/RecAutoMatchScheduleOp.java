/*
 * Connects automatic matching for receipt (incoming) transaction details to its schedule service
 * and validator, one from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.detailschedule;

import kd.tmc.bei.business.opservice.detailschedule.RecAutoMatchScheduleService;
import kd.tmc.bei.business.validate.detail.RecAutoMatchScheduleValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 收入交易明细--自动匹配 业务插件
 *
 */
public class RecAutoMatchScheduleOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService(){
        return new RecAutoMatchScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new RecAutoMatchScheduleValidator();
    }
}
