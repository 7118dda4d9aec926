/*
 * Enable and disable operation for business transaction types that only validates. It supplies
 * CrossTranTypeEnableValidator and explicitly no service.
 */
package kd.tmc.bei.opplugin.crosstrantype;

import kd.tmc.bei.business.validate.crosstrantype.CrossTranTypeEnableValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 业务交易类型-禁用/启用校验服务
 */
public class CrossTranTypeEnableOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new CrossTranTypeEnableValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        // Null means there is no service object; the enable/disable check is all this class adds.
        return null;
    }

}
