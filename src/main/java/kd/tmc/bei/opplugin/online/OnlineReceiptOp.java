/*
 * Connects the online receipt operation to OnlineReceiptService; getBizOppValidator returns null,
 * so no validator is supplied, and each getter call builds a new service instance.
 */
package kd.tmc.bei.opplugin.online;

import kd.tmc.bei.business.opservice.online.OnlineReceiptService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class OnlineReceiptOp extends TmcOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return new OnlineReceiptService();
    }


    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
