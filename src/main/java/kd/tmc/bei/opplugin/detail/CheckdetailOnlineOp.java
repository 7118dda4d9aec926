/*
 * Picks the service for an online query operation at run time, reading the operation option
 * variable named query.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.CheckdetailOnlineService;
import kd.tmc.bei.business.opservice.online.TransDetailOnlineQueryService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 勾兑金额查询的服务操作插件
 *
 */
public class CheckdetailOnlineOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        // The variable may be absent; null or any value other than amount falls through to the
        // transaction detail query.
        String query = (String) getOption().getVariables().get("query");
        // Example: query=amount yields CheckdetailOnlineService, while a missing query variable
        // yields TransDetailOnlineQueryService.
        if("amount".equals(query)){
            return new CheckdetailOnlineService();
        }
        return new TransDetailOnlineQueryService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

}
