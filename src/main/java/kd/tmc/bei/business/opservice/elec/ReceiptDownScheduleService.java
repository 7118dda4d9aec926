/*
 * Downloads electronic receipts for each account in the bills over the date range taken from the
 * operation variables, keeping every row the helper returns.
 */
package kd.tmc.bei.business.opservice.elec;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.business.helper.ElecReceiptHelper;
import kd.tmc.bei.business.opservice.online.OnlineQueryService;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 电子回单下载（默认当天）
 */
public class ReceiptDownScheduleService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Missing dates fall back to today, so when no variables are given both bounds are today.
        Date start = OnlineQueryService.date(operationVariable, "startdate");
        Date end = OnlineQueryService.date(operationVariable, "enddate");
        for (DynamicObject account : bills) {
            ElecReceiptHelper.download(account, start, end, row -> true);
        }
    }
}
