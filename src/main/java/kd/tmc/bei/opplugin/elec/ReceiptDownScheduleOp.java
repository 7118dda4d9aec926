/*
 * Connects the electronic receipt download operation to its schedule service and validator, one
 * from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ReceiptDownScheduleService;
import kd.tmc.bei.business.validate.elec.ReceiptDownScheduleValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子回单下载 业务插件
 */
public class ReceiptDownScheduleOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService() {
        return new ReceiptDownScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ReceiptDownScheduleValidator();
    }
}
