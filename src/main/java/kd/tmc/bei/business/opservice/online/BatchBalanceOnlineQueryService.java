/*
 * Widens the balance query to every day from startdate to enddate inclusive, one date per day.
 */
package kd.tmc.bei.business.opservice.online;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 批量查询余额：开始日期至结束日期的每一天
 */
public class BatchBalanceOnlineQueryService extends OnlineQueryService {

    @Override
    protected List<Date> getQueryDates() {
        Date end = date(operationVariable, "enddate");
        Calendar day = Calendar.getInstance();
        day.setTime(date(operationVariable, "startdate"));
        List<Date> days = new ArrayList<>();
        // Dates step by one day, so a start on the 1st and an end on the 3rd give three dates; a
        // start after the end gives an empty list.
        for (; !day.getTime().after(end); day.add(Calendar.DATE, 1)) {
            days.add(day.getTime());
        }
        return days;
    }
}
