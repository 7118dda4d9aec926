/*
 * Pairs the batch online balance query operation with BatchBalanceOnlineQueryService for the work
 * and BatchBalanceValidator for validation; each call to either getter returns a fresh instance.
 */
package kd.tmc.bei.opplugin.online;

import kd.tmc.bei.business.opservice.online.BatchBalanceOnlineQueryService;
import kd.tmc.bei.business.validate.online.BatchBalanceValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BatchBalanceOnlineQueryOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService(){
        return new BatchBalanceOnlineQueryService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator(){
        return new BatchBalanceValidator();
    }

}
