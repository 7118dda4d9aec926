/*
 * Bit-back operation for bank transfer documents, the transfer counterpart of the payment bit-back
 * plugin. It supplies a BankTransBitBackService and two validators.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.opservice.banktrans.BankTransBitBackService;
import kd.tmc.bei.business.validate.banktrans.BankTransBitBackValidator;
import kd.tmc.bei.business.validate.banktrans.BankTransForceQueryValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankTransBitBackOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankTransBitBackService();
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // Array form so that two checks can be registered together: the transfer bit-back rule
        // first, then the transfer force-query rule.
        return new AbstractTmcBizOppValidator[]{ new BankTransBitBackValidator(), new BankTransForceQueryValidator() };
    }
}
