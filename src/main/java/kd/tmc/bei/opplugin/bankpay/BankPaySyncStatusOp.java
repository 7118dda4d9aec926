/*
 * Operation plugin for syncing the status of bank payment documents. It gives the base plugin a
 * BankPaySyncStatusService and a matching BankPaySyncStatusValidator, and each override builds a
 * new instance on every call, so no state is shared between calls.
 */
package kd.tmc.bei.opplugin.bankpay;

import kd.tmc.bei.business.opservice.bankpay.BankPaySyncStatusService;
import kd.tmc.bei.business.validate.bankpay.BankPaySyncStatusValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @描述: 银企单据同步状态 操作插件
 */
public class BankPaySyncStatusOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankPaySyncStatusService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankPaySyncStatusValidator();
    }
}
