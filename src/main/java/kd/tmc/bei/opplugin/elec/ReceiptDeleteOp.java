/*
 * Supplies the receipt-delete service for the electronic receipt delete operation and provides no
 * validator.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ReceiptDeleteService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 电子回单删除 业务插件
 *
 */
public class ReceiptDeleteOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return new ReceiptDeleteService();
    }

    /**
     * Returns null, so no validator object is supplied for this operation.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
