/*
 * Operation for updating the status of bank transfer documents. It supplies a
 * BankTransUpdateStatusService and declares no validator.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.opservice.banktrans.BankTransUpdateStatusService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @描述: 银企单据更新状态 操作插件
 */
public class BankTransUpdateStatusOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankTransUpdateStatusService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Returns null, so this operation contributes no check before the update service.
        return null;
    }
}
