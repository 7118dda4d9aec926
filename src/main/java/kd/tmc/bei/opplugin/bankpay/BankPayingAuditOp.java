/*
 * Audit operation for receipt and payment documents that only checks. It gives the base plugin a
 * BankPayingAuditValidator and no business service.
 */
package kd.tmc.bei.opplugin.bankpay;

import kd.tmc.bei.business.validate.bankpay.BankPayingAuditValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 收付款单据审核，仅做校验
 */
public class BankPayingAuditOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        // Returns null instead of a service object, so the validator is the only piece this class
        // adds.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankPayingAuditValidator();
    }
}
