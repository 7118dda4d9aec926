/*
 * Synchronises the status of bank-enterprise-link pay bills. It pairs BankAgentSyncStatusService,
 * which does the work, with BankAgentSyncStatusValidator as its only validator.
 */
package kd.tmc.bei.opplugin.agentpay;

import kd.tmc.bei.business.opservice.bankagent.BankAgentSyncStatusService;
import kd.tmc.bei.business.validate.bankagent.BankAgentSyncStatusValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银企互联付款单同步单据状态
 */
public class BankAgentPayBillSyncStatusOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return new BankAgentSyncStatusService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAgentSyncStatusValidator();
    }
}
