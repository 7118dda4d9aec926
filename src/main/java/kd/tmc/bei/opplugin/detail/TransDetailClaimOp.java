/*
 * Provides the claim operation for transaction details by pairing TransDetailClaimService with
 * TransDetailClaimValidator from the banktrans validation package. The reverse step, cancelling a
 * claim, is wired by TransDetailCancelClaimOp without a validator.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.online.TransDetailClaimService;
import kd.tmc.bei.business.validate.banktrans.TransDetailClaimValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易明细认领
 */
public class TransDetailClaimOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new TransDetailClaimService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailClaimValidator();
    }
}
