/*
 * Confirm step of payment bit-back: it reuses the bit-back operation's BankPayingBitBackValidator
 * and keeps the inherited service getter.
 */
package kd.tmc.bei.opplugin.bankpay;

import kd.tmc.bei.business.validate.bankpay.BankPayingBitBackValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankPayingConfirmBitBackOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankPayingBitBackValidator();
    }
}
