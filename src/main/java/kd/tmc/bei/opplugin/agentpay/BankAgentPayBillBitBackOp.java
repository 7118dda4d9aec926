/*
 * Runs the bit-back operation on bank agent pay bills. The framework gets a
 * BankAgentBitBackService to do the work and two validators to screen the selected bills: the
 * bit-back check and the force-query check.
 */
package kd.tmc.bei.opplugin.agentpay;

import kd.tmc.bei.business.opservice.bankagent.BankAgentBitBackService;
import kd.tmc.bei.business.validate.bankagent.BankAgentBitBackValidator;
import kd.tmc.bei.business.validate.bankagent.BankAgentForceQueryValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAgentPayBillBitBackOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return new BankAgentBitBackService();
    }

    /**
     * A new array with new validator instances is built on each call, so no validator state is
     * shared between calls.
     */
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{
                new BankAgentBitBackValidator(),
                new BankAgentForceQueryValidator()
        };
    }
}
