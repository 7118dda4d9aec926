/*
 * Save operation for bank transfer documents. It supplies a BankTransSaveService and explicitly
 * declares no validator.
 */
package kd.tmc.bei.opplugin.banktrans;

import kd.tmc.bei.business.opservice.banktrans.BankTransSaveService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @描述: 银企单据保存 操作插件
 */
public class BankTransSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankTransSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Null means this save adds no check of its own, unlike most other transfer operations
        // here.
        return null;
    }
}
