/*
 * Operation plugin for syncing the status of bank transfer documents. It gives the base plugin a
 * BankTransSyncStatusService and a BankTransSyncStatusValidator, and builds a new instance of each
 * on every call.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.opservice.banktrans.BankTransSyncStatusService;
import kd.tmc.bei.business.validate.banktrans.BankTransSyncStatusValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @描述: 银企单据同步状态 操作插件
 */
public class BankTransSyncStatusOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankTransSyncStatusService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankTransSyncStatusValidator();
    }
}
