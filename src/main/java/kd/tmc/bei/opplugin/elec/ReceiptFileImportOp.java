/*
 * Supplies only a validator for importing electronic receipt details. The service method is not
 * overridden here, so it is whatever the base plug-in provides.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.validate.elec.ElecReceiptImportValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 导入电子回单详情 业务插件
 *
 */
public class ReceiptFileImportOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ElecReceiptImportValidator();
    }
}
