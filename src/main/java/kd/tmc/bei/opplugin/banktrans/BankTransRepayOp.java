/*
 * Resend operation for bank transfer documents, made only of checks. It overrides no service
 * getter and registers its validators as an array.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.validate.bankpay.TestConnectValidator;
import kd.tmc.bei.business.validate.banktrans.BankTransCommitBeSrcValidator;
import kd.tmc.bei.business.validate.banktrans.BankTransForceQueryValidator;
import kd.tmc.bei.business.validate.banktrans.BankTransRepayValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @描述: 银企单据重发 操作插件
 */
public class BankTransRepayOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // Four checks, in this order: transfer resend rule, transfer source-commit check,
        // connection test and transfer force-query. The connection test is the same
        // TestConnectValidator class that the payment resend uses.
        return new AbstractTmcBizOppValidator[]{ new BankTransRepayValidator(), new BankTransCommitBeSrcValidator(), new TestConnectValidator(), new BankTransForceQueryValidator() };
    }
}
