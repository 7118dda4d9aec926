/*
 * Save operation for business transaction types that only validates. It supplies
 * CrossTranTypeSaveValidator and explicitly no service.
 */
package kd.tmc.bei.opplugin.crosstrantype;

import kd.tmc.bei.business.validate.crosstrantype.CrossTranTypeSaveValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 业务交易类型-保存时校验
 */
public class CrossTranTypeSaveOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new CrossTranTypeSaveValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // Null means there is no service object; the save-time check is all this class adds.
        return null;
    }
}
