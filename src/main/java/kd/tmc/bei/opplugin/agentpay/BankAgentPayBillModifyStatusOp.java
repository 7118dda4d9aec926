/*
 * Changes the status of bank agent pay bills. The work runs through BankAgentUpdateStatusService,
 * and getBizOppValidator returns null, so this plug-in supplies no validator.
 */
package kd.tmc.bei.opplugin.agentpay;

import kd.tmc.bei.business.opservice.bankagent.BankAgentUpdateStatusService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 修改单据状态
 */
public class BankAgentPayBillModifyStatusOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return new BankAgentUpdateStatusService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
