/*
 * Widens the balance-sync days for one detail: from its own business date to the latest business
 * date of any detail with the same account and currency, one day at a time. The key building and
 * balance generation are inherited from SyncAutoBalanceService.
 */
package kd.tmc.bei.business.opservice.detail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 列表生成余额：从所选明细日期到该账户币种最后一笔明细日期逐日生成余额
 */
public class DetailGenerateBalanceService extends SyncAutoBalanceService {

    @Override
    protected List<Date> days(DynamicObject detail) {
        Date day = detail.getDate("bizdate");
        // If the query returns no rows, last is the detail's own date, and the result is that one
        // day.
        Date last = QueryServiceHelper.query("bei_transdetail_cas", "bizdate", new QFilter("accountbank", "=", detail.getLong("accountbank"))
                .and("currency", "=", detail.getLong("currency")).toArray()).stream().map(row -> row.getDate("bizdate"))
                .max(Date::compareTo).orElse(day);
        List<Date> days = new ArrayList<>();
        // Both ends are included. For example, if the latest detail is two days later, three days
        // are returned. If the latest date is earlier than the detail's, the list is empty.
        for (; !day.after(last); day = DateUtils.addDays(day, 1)) {
            days.add(day);
        }
        return days;
    }
}
