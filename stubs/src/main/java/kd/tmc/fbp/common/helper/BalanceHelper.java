// Stand-in of the framework's balance helper: the balances of one account and currency form a chain of validity by bizdate.
package kd.tmc.fbp.common.helper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;

public class BalanceHelper {
    private static final long DAY = 24L * 3600 * 1000;
    private static final Date LAST = DateUtils.stringToDate("2999-12-31", "yyyy-MM-dd");

    /**
     * The end date of the new balance {@code i} of {@code bizDates}: the day before the next new date or the next stored
     * balance, else 2999-12-31. The stored balance just before it, when not one of the new ones, now ends the day before
     * {@code bizDate} and goes into {@code updates}.
     */
    public static Date dealEndDate(int i, List<Date> bizDates, Date bizDate, long accountId, long currencyId, List<DynamicObject> updates) {
        Date day = DateUtils.getDataFormat(bizDate, true);
        Date next = i + 1 < bizDates.size() ? DateUtils.getDataFormat(bizDates.get(i + 1), true) : null;
        DynamicObject previous = null;
        for (DynamicObject balance : chain(accountId, currencyId)) {
            Date other = DateUtils.getDataFormat(balance.getDate("bizdate"), true);
            if (other.after(day) && (next == null || other.before(next))) {
                next = other;
            } else if (other.before(day)) {
                previous = balance;
            }
        }
        Set<Long> newDays = bizDates.stream().map(d -> DateUtils.getDataFormat(d, true).getTime()).collect(Collectors.toSet());
        if (previous != null && !newDays.contains(DateUtils.getDataFormat(previous.getDate("bizdate"), true).getTime())) {
            previous.set("enddate", new Date(day.getTime() - DAY));
            updates.add(previous);
        }
        return next == null ? LAST : new Date(next.getTime() - DAY);
    }

    /** The stored balance before each deleted one (not deleted itself) takes the deleted one's end date. */
    public static void deleteBalance(List<DynamicObject> deleted, List<DynamicObject> updates) {
        Set<Object> deletedIds = deleted.stream().map(DynamicObject::getPkValue).collect(Collectors.toSet());
        deleted.sort(Comparator.comparing(d -> d.getDate("bizdate")));
        for (DynamicObject gone : deleted) {
            Date day = DateUtils.getDataFormat(gone.getDate("bizdate"), true);
            DynamicObject previous = null;
            for (DynamicObject balance : chain(gone.getLong("accountbank"), gone.getLong("currency"))) {
                if (!deletedIds.contains(balance.getPkValue()) && balance.getDate("bizdate").before(day)) {
                    previous = balance;
                }
            }
            if (previous != null) {
                Object pk = previous.getPkValue();
                DynamicObject target = updates.stream().filter(u -> pk.equals(u.getPkValue())).findFirst().orElse(previous);
                target.set("enddate", gone.getDate("enddate"));
                if (target == previous) {
                    updates.add(previous);
                }
            }
        }
    }

    private static List<DynamicObject> chain(long accountId, long currencyId) {
        DynamicObject[] balances = BusinessDataServiceHelper.load("bei_bankbalance", "id,bizdate,enddate",
                new QFilter("accountbank", "=", accountId).and("currency", "=", currencyId).toArray());
        return Arrays.stream(balances).sorted(Comparator.comparing(b -> b.getDate("bizdate"))).collect(Collectors.toList());
    }
}
