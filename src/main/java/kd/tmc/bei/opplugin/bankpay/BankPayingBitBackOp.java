/*
 * Bit-back operation for bank payment documents. It supplies a BankPayingBitBackService together
 * with two checks: the bit-back rule and the force-query rule.
 */
package kd.tmc.bei.opplugin.bankpay;

import kd.tmc.bei.business.opservice.bankpay.BankPayingBitBackService;
import kd.tmc.bei.business.validate.bankpay.BankPayingBitBackValidator;
import kd.tmc.bei.business.validate.bankpay.BankPayingForceQueryValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankPayingBitBackOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankPayingBitBackService();
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // Overrides the array form of the validator getter, not the single-validator one, so both
        // checks can be registered together; they are listed as bit-back first, then force-query.
        return new AbstractTmcBizOppValidator[]{ new BankPayingBitBackValidator(), new BankPayingForceQueryValidator() };
    }
}
