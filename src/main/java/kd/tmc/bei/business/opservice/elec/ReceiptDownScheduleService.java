package kd.tmc.bei.business.opservice.elec;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.business.helper.ElecReceiptHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 电子回单下载（默认当天）
 */
public class ReceiptDownScheduleService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        Date start = DateUtils.stringToDate(operationVariable.get("startdate"), "yyyy-MM-dd");
        Date end = DateUtils.stringToDate(operationVariable.get("enddate"), "yyyy-MM-dd");
        for (DynamicObject account : bills) {
            ElecReceiptHelper.download(account, start == null ? new Date() : start, end == null ? new Date() : end, row -> true);
        }
    }
}
