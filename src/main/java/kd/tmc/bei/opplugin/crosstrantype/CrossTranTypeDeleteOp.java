/*
 * Delete operation for business transaction types that only validates. It supplies
 * CrossTranTypeDeleteValidator and explicitly no service.
 */
package kd.tmc.bei.opplugin.crosstrantype;

import kd.tmc.bei.business.validate.crosstrantype.CrossTranTypeDeleteValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 业务交易类型-删除校验服务
 */
public class CrossTranTypeDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new CrossTranTypeDeleteValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // Null means there is no service object; the delete check is all this class adds.
        return null;
    }
}
