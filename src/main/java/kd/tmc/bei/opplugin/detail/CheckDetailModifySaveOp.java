/*
 * Plugs the save operation for modified check-detail records into the shared TMC operation plugin,
 * handing it a CheckDetailModifySaveService and no validator.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.CheckDetailModifySaveService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 勾兑明细服务-保存
 */
public class CheckDetailModifySaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new CheckDetailModifySaveService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null is returned in place of a validator object, so this operation supplies no validator
        // of its own.
        return null;
    }

}
