/*
 * Connects the sync step of the electronic statement balance-adjustment operation to its sync
 * validator and service, one from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElecBalanceStateAccSyncService;
import kd.tmc.bei.business.validate.elec.ElecBalanceStateAccSyncValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子对账单(余额调节表-未达账调整) 同步 业务插件
 * */
public class ElecBalanceStateAccSyncOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElecBalanceStateAccSyncValidator();
    }

    /**
     * Each call returns a new service instance; no state is kept in this plug-in.
     */
    public ITmcBizOppService getBizOppService() {
        return new ElecBalanceStateAccSyncService();
    }

}
