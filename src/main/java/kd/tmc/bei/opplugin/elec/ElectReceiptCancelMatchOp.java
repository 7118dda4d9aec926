/*
 * Connects the cancel-association operation for electronic receipts to its cancel-match service
 * and validator, one from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ElectReceiptCancelMatchService;
import kd.tmc.bei.business.validate.elec.ElectReceiptCancelMatchValidate;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子回单取消关联匹配 业务插件
 *
 */
public class ElectReceiptCancelMatchOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService() {
        return new ElectReceiptCancelMatchService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElectReceiptCancelMatchValidate();
    }
}
