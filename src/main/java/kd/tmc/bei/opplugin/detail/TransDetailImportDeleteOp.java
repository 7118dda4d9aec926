/*
 * Configures deletion of imported transaction details with only a validator,
 * TransDetailImportDeleteValidator from the banktrans package.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.validate.banktrans.TransDetailImportDeleteValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易明细-删除导入数据
 *
 */
public class TransDetailImportDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // Returns null for the service, so this class contributes no business service object of
        // its own.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailImportDeleteValidator();
    }

}
