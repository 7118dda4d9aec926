/*
 * Repay operation plug-in for bank agent pay bills that declares no service and returns four
 * validators: the repay check, a source-commit check, a bank connection test and the force-query
 * check.
 */
package kd.tmc.bei.opplugin.agentpay;

import kd.tmc.bei.business.validate.bankagent.BankAgentCommitBEISrcValidator;
import kd.tmc.bei.business.validate.bankagent.BankAgentForceQueryValidator;
import kd.tmc.bei.business.validate.bankagent.BankAgentRepayValidator;
import kd.tmc.bei.business.validate.bankpay.TestConnectValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAgentPayBillRepayOp extends TmcOperationServicePlugIn {

    /**
     * The array and its validators are created fresh on each call.
     */
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{
                new BankAgentRepayValidator(),
                new BankAgentCommitBEISrcValidator(),
                new TestConnectValidator(),
                new BankAgentForceQueryValidator()
        };
    }
}
