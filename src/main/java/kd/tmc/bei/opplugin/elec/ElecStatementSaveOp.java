/*
 * Connects the electronic statement save operation to its save service and save validator, one
 * from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElecStatementSaveService;
import kd.tmc.bei.business.validate.elec.ElecStatementSaveValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子对账单保存 业务插件
 *
 */
public class ElecStatementSaveOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService() {
        return new ElecStatementSaveService();
    }


    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElecStatementSaveValidator();
    }
}
