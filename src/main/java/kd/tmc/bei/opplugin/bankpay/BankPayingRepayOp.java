/*
 * Resend operation for bank payment documents, made only of checks. It overrides no service getter
 * and registers validators through the array form.
 */
package kd.tmc.bei.opplugin.bankpay;

import kd.tmc.bei.business.validate.bankpay.BankPayCommitBeSrcValidator;
import kd.tmc.bei.business.validate.bankpay.BankPayingForceQueryValidator;
import kd.tmc.bei.business.validate.bankpay.BankPayingRepayValidator;
import kd.tmc.bei.business.validate.bankpay.TestConnectValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 *  重发
 */
public class BankPayingRepayOp extends TmcOperationServicePlugIn {



    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // Four checks guard a resend, in this order: the resend rule, the source-document commit
        // check, the connection test and the force-query check.
        return new AbstractTmcBizOppValidator[]{ new BankPayingRepayValidator(),
                new BankPayCommitBeSrcValidator(), new TestConnectValidator(), new BankPayingForceQueryValidator() };

    }
}
