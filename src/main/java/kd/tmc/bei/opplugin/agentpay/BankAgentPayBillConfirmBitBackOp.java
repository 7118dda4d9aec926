/*
 * Confirm-bit-back operation plug-in that supplies only the bit-back validator and declares no
 * service of its own.
 */
package kd.tmc.bei.opplugin.agentpay;

import kd.tmc.bei.business.validate.bankagent.BankAgentBitBackValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAgentPayBillConfirmBitBackOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAgentBitBackValidator();
    }
}
