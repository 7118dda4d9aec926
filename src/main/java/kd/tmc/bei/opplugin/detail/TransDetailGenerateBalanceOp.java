/*
 * Backs the list-level generate-balance action with DetailGenerateBalanceService through the
 * shared TMC operation plugin.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.DetailGenerateBalanceService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 列表上生成余额操作
 */
public class TransDetailGenerateBalanceOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new DetailGenerateBalanceService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null is returned in place of a validator, so no validator object is provided for balance
        // generation.
        return null;
    }

}
