/*
 * Reuses NoticeClaimValidator for a claim-notice operation on transaction details, overriding only
 * the validator getter and keeping the inherited service getter.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.NoticeClaimValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class TransDetailNoticeClaimOp extends TmcOperationServicePlugIn {

	@Override
	public AbstractTmcBizOppValidator getBizOppValidator() {
		return new NoticeClaimValidator();
	}

}
