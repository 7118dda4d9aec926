/*
 * Wires the receipt match schedule operation to ReceiptMatchScheduleService, which carries out its
 * work; getBizOppValidator returns null, so no validator is supplied for this operation.
 */
package kd.tmc.bei.opplugin.elec;

import kd.tmc.bei.business.opservice.elec.ReceiptMatchScheduleService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class ReceiptMatchScheduleOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new ReceiptMatchScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
