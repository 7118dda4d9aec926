/*
 * Configures the error-deletion operation for transaction details by overriding only the validator
 * getter to supply TransDetailErrorDeleteValidator; the service getter is inherited unchanged.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.detail.TransDetailErrorDeleteValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易明细异常删除服务
 *
 */
public class TransDetailErrorDeleteOp extends TmcOperationServicePlugIn {


    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailErrorDeleteValidator();
    }

}
