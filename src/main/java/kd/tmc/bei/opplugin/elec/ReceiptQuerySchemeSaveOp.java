/*
 * Supplies ReceiptQuerySchemeSaveValidator as the validator for saving a receipt query scheme; no
 * business service is overridden here.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.validate.elec.ReceiptQuerySchemeSaveValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class ReceiptQuerySchemeSaveOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ReceiptQuerySchemeSaveValidator();
    }
}
