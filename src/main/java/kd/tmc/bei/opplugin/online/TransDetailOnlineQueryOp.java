/*
 * Pairs the online transaction detail query with TransDetailOnlineQueryService for execution and
 * TransDetailValidator for checks, building a fresh object on each call to either getter.
 */
package kd.tmc.bei.opplugin.online;

import kd.tmc.bei.business.opservice.online.TransDetailOnlineQueryService;
import kd.tmc.bei.business.validate.online.TransDetailValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class TransDetailOnlineQueryOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new TransDetailOnlineQueryService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new TransDetailValidator();
    }

}
