/*
 * Save operation for pay-bill status updates. It contributes only the pre-submit check
 * UpdateStateBeforeSubmitValidator and keeps the inherited service getter.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.validate.banktrans.UpdateStateBeforeSubmitValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 付款单更新状态保存，提交前校验
 */
public class PayBillUpdateStatSaveOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new UpdateStateBeforeSubmitValidator();
    }
}
