/*
 * Pairs the online query operation with OnlineQueryService to perform it and OnlineValidator to
 * check it, creating a new instance on every call to either getter.
 */
package kd.tmc.bei.opplugin.online;

import kd.tmc.bei.business.opservice.online.OnlineQueryService;
import kd.tmc.bei.business.validate.online.OnlineValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class OnlineQueryOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService(){
        return new OnlineQueryService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator(){
        return new OnlineValidator();
    }

}
