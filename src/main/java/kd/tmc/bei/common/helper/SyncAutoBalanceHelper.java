/*
 * Rebuilds daily bank balances from stored transaction details. checkAndAutoBalance walks each day
 * key, starts from the stored balance before that day, adds the day's net flow and saves the
 * result; amountOf turns null amounts into zero.
 */
package kd.tmc.bei.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.common.helper.BalanceHelper;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 根据交易明细自动生成余额
 */
public class SyncAutoBalanceHelper {

    /**
     * For each distinct key org_account_currency_yyyy-MM-dd, in date order: that day's balance is the last stored
     * balance before it plus the credits less the debits of the stored details of that day (less the given details when
     * isDelete). A day with a balance from the bank is skipped; otherwise the balance is saved with datasource gen.
     */
    public static void checkAndAutoBalance(DynamicObject[] details, boolean isDelete, List<String> keys) {
        // On delete, the given details' ids are collected so they are left out of the day's sum.
        List<Object> deletedIds = isDelete ? Arrays.stream(details).map(DynamicObject::getPkValue).collect(Collectors.toList())
                : Collections.emptyList();
        // The sort key is the text from the last underscore on, so keys order by their yyyy-MM-dd
        // part only. Keys of the same day keep their incoming order.
        keys.stream().distinct().sorted(Comparator.comparing(key -> key.substring(key.lastIndexOf('_')))).forEach(key -> {
            String[] parts = key.split("_");
            // A non-numeric part makes parseLong throw NumberFormatException. That ends the
            // remaining keys, but days already saved stay saved.
            long accountId = Long.parseLong(parts[1]);
            long currencyId = Long.parseLong(parts[2]);
            Date day = DateUtils.stringToDate(parts[3], "yyyy-MM-dd");
            Date dayEnd = DateUtils.getDataFormat(day, false);
            QFilter account = new QFilter("accountbank", "=", accountId);
            QFilter currency = new QFilter("currency", "=", currencyId);
            // Only balances up to the end of the day are loaded, oldest first, so the last entry
            // is the newest one.
            List<DynamicObject> chain = Arrays.stream(BusinessDataServiceHelper.load("bei_bankbalance", "id,bizdate,amount,datasource",
                    new QFilter[]{account, currency, new QFilter("bizdate", "<=", dayEnd)}))
                    .sorted(Comparator.comparing(b -> b.getDate("bizdate"))).collect(Collectors.toList());
            DynamicObject last = chain.isEmpty() ? null : chain.get(chain.size() - 1);
            // The newest balance belongs to this day when its bizdate is not before the day's
            // start.
            boolean sameDay = last != null && !last.getDate("bizdate").before(day);
            if (sameDay && DataSourceEnum.BEI.getValue().equals(last.getString("datasource"))) {
                return;
            }
            // When this day's row is replaced, the row before it is the opening balance. With only
            // this day's row in the chain, the start is zero.
            DynamicObject previous = !sameDay ? last : chain.size() > 1 ? chain.get(chain.size() - 2) : null;
            BigDecimal amount = previous == null ? BigDecimal.ZERO : amountOf(previous, "amount");
            for (DynamicObject detail : QueryServiceHelper.query("bei_transdetail_cas", "creditamount,debitamount", new QFilter[]{account,
                    currency, new QFilter("bizdate", ">=", day), new QFilter("bizdate", "<=", dayEnd), new QFilter("id", "not in", deletedIds)})) {
                // Example: an opening of 1000 with one credit of 300 and one debit of 120 gives
                // 1000 + 300 - 120 = 1180. Null amounts count as zero.
                amount = amount.add(amountOf(detail, "creditamount")).subtract(amountOf(detail, "debitamount"));
            }
            // An existing same-day row is overwritten in place, so its key fields are not set
            // again.
            DynamicObject balance = sameDay ? last : BusinessDataServiceHelper.newDynamicObject("bei_bankbalance");
            List<DynamicObject> updates = new ArrayList<>(1);
            if (!sameDay) {
                balance.set("company", Long.parseLong(parts[0]));
                balance.set("accountbank", accountId);
                balance.set("currency", currencyId);
                balance.set("bizdate", day);
                // updates is handed to dealEndDate, and whatever it holds afterwards is written
                // below. It stays empty when the row already existed.
                balance.set("enddate", BalanceHelper.dealEndDate(0, Collections.singletonList(day), day, accountId, currencyId, updates));
            }
            balance.set("amount", amount);
            balance.set("valibalance", amount);
            balance.set("datasource", DataSourceEnum.GENERATE.getValue());
            // Saving before the next key lets later days of the same account and currency see this
            // balance when they load the chain.
            SaveServiceHelper.save(new DynamicObject[]{balance});
            SaveServiceHelper.update(updates.toArray(new DynamicObject[0]));
        });
    }

    private static BigDecimal amountOf(DynamicObject row, String field) {
        BigDecimal amount = row.getBigDecimal(field);
        return amount == null ? BigDecimal.ZERO : amount;
    }
}
