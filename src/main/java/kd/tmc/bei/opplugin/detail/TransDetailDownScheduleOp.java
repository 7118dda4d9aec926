/*
 * Ties the scheduled download of transaction details to the shared TMC operation plugin, supplying
 * DetailDownScheduleService to perform it and DetailDownScheduleValidator as the validator. Both
 * objects are created fresh on each call and carry no state between runs.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.DetailDownScheduleService;
import kd.tmc.bei.business.validate.detail.DetailDownScheduleValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易明细下载调度服务操作插件
 */
public class TransDetailDownScheduleOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new DetailDownScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new DetailDownScheduleValidator();
    }

}
