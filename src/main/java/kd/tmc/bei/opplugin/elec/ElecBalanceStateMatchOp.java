/*
 * Connects the association-matching step of the electronic statement balance adjustment to its
 * match validator and service, one from each of the base plug-in's factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElecBalanceStateMatchService;
import kd.tmc.bei.business.validate.elec.ElecBalanceStateMatchValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子对账单(余额调节表-未达账调整--关联匹配) 业务插件
 * */
public class ElecBalanceStateMatchOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElecBalanceStateMatchValidator();
    }

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService() {
        return new ElecBalanceStateMatchService();
    }

}
