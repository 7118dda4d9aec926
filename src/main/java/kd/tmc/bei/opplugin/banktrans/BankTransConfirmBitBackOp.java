/*
 * Confirm step of transfer bit-back: it reuses BankTransBitBackValidator and keeps the inherited
 * service getter.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.validate.banktrans.BankTransBitBackValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankTransConfirmBitBackOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankTransBitBackValidator();
    }
}
