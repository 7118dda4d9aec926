/*
 * Wires the push-to-claim operation, giving the shared TMC operation plugin NoticeClaimService for
 * the work and NoticeClaimValidator as its validator.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.NoticeClaimService;
import kd.tmc.bei.business.validate.detail.NoticeClaimValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 推送认领
 */
public class NoticeClaimOp extends TmcOperationServicePlugIn {


    @Override
    public ITmcBizOppService getBizOppService() {
        return new NoticeClaimService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // The same validator class is also returned by TransDetailNoticeClaimOp, which does not
        // override the service getter.
        return new NoticeClaimValidator();
    }
}
