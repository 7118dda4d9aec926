/*
 * Refreshes each detail's bank check flag from the bank. For each detail, the bank's details for
 * that account, currency and business date are queried. The check flag is taken from the first row
 * whose detailid matches. All bills are saved at the end.
 */
package kd.tmc.bei.business.opservice.detail;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 勾兑金额查询：按明细当天向银行查询，取同一明细号的勾兑标识
 */
public class CheckdetailOnlineService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            Date day = detail.getDate("bizdate");
            // The business date is passed as both start and end, so only that one day is queried.
            // This costs one service call per detail.
            List<?> rows = (List<?>) DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", "queryDetails",
                    detail.getString("accountbank.bankaccountnumber"), detail.getString("currency.number"), day, day);
            // Comparison uses String.valueOf, so a row with no detailid compares as "null". When
            // no row matches, the flag is left unchanged.
            rows.stream().map(row -> (Map<?, ?>) row).filter(row -> String.valueOf(row.get("detailid")).equals(detail.getString("detailid")))
                    .findFirst().ifPresent(row -> detail.set("bankcheckflag", row.get("bankcheckflag")));
        }
        SaveServiceHelper.save(bills);
    }
}
