/*
 * Hooks the operation that synchronises receipts onto transaction details into the shared TMC
 * operation plugin through SyncReceiptService.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.SyncReceiptService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易流水同步回单服务
 */
public class SyncReceiptOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new SyncReceiptService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // No validator object is supplied, so this operation adds none of its own.
        return null;
    }
}
