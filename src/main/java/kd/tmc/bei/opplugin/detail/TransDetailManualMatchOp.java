/*
 * Adds manual matching of transaction details to the shared TMC operation plugin, overriding only
 * the validator getter to return TransDetailManualMatchValidator; the service getter stays
 * inherited.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.TransDetailManualMatchValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 流水手工匹配
 */
public class TransDetailManualMatchOp extends TmcOperationServicePlugIn {

	@Override
	public AbstractTmcBizOppValidator getBizOppValidator() {
		return new TransDetailManualMatchValidator();
	}
}
