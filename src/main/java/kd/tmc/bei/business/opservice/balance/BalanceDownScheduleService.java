/*
 * Reuses the online balance query and narrows its query dates to yesterday alone.
 */
package kd.tmc.bei.business.opservice.balance;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.tmc.bei.business.opservice.online.OnlineQueryService;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 余额下载调度：下载昨天的余额
 */
public class BalanceDownScheduleService extends OnlineQueryService {

    @Override
    protected List<Date> getQueryDates() {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on the first of a month this gives the
        // last day of the previous month.
        yesterday.add(Calendar.DATE, -1);
        return Collections.singletonList(DateUtils.getDataFormat(yesterday.getTime(), true));
    }
}
