/*
 * Exposes online cancellation of a transaction detail claim through the shared TMC operation
 * plugin, delegating the work to TransDetailCancelClaimService.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.online.TransDetailCancelClaimService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 在线取消认领
 *
 */
public class TransDetailCancelClaimOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new TransDetailCancelClaimService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null is returned in place of a validator, unlike TransDetailClaimOp, which supplies one
        // for claiming.
        return null;
    }
}
