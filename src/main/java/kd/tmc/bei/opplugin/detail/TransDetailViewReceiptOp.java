/*
 * Connects the view-receipt operation on transaction details to the receipt service and the
 * view-receipt validator, one from each of the base plug-in's two factory methods.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.TransDetailReceiptService;
import kd.tmc.bei.business.validate.detail.TransDetailViewReceiptValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 交易明细--查看回单 业务插件
 * */
public class TransDetailViewReceiptOp extends TmcOperationServicePlugIn {

    /**
     * Each call returns a new service instance; nothing is cached.
     */
    public ITmcBizOppService getBizOppService() {
        return new TransDetailReceiptService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailViewReceiptValidator();
    }

}
