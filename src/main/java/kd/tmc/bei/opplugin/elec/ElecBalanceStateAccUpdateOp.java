/*
 * Connects the update step of the electronic statement balance-adjustment operation to its update
 * validator and service, one from each of the base plug-in's factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElecBalanceStateAccUpdateService;
import kd.tmc.bei.business.validate.elec.ElecBalanceStateAccUpdateValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子对账单(余额调节表-未达账调整) 修改 业务插件
 * */
public class ElecBalanceStateAccUpdateOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElecBalanceStateAccUpdateValidator();
    }

    /**
     * Each call returns a new service instance; no state is kept in this plug-in.
     */
    public ITmcBizOppService getBizOppService() {
        return new ElecBalanceStateAccUpdateService();
    }
}
