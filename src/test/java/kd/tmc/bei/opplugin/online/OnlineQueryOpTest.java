/*
 * Tests online bank queries and downloads: balances and details pulled for accounts, detail check
 * and the favourite save rule. Fixtures come from the online fixture, and bank-side data is added
 * to DB as JSON rows. Results are read back with BusinessDataServiceHelper by field value, and row
 * asserts how many records match. Balance checks follow how end dates chain: each earlier balance
 * ends the day before the next one, and the latest stays open-ended.
 */
package kd.tmc.bei.opplugin.online;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Date;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import standin.Main;

class OnlineQueryOpTest {
    /**
     * Name and value pairs, applied to the option as variables in order.
     */
    private static final String[] RANGE = {"startdate", "2026-01-01", "enddate", "2026-01-03"};

    @BeforeEach
    void load() throws Exception {
        Main.load("src/test/resources/online.json");
    }

    private static Object run(String entity, String op, Object[] ids, String... vars) {
        OperateOption option = OperateOption.create();
        for (int i = 0; i < vars.length; i += 2) {
            option.setVariableValue(vars[i], vars[i + 1]);
        }
        return OperationServiceHelper.executeOperate(op, entity, ids, option).getSuccessPkIds();
    }

    private static DynamicObject row(String entity, String prop, Object value, int count) {
        // Fails the test unless exactly count records match; with a count of zero, rows[0] would
        // throw after the assertion.
        DynamicObject[] rows = BusinessDataServiceHelper.load(entity, "", new QFilter(prop, "=", value).toArray());
        assertEquals(count, rows.length);
        return rows[0];
    }

    private static String day(DynamicObject row, String key) {
        return DateUtils.formatString(row.getDate(key), "yyyy-MM-dd");
    }

    private static String today(int offset) {
        // Offsets are whole days of 86400000 ms from the current time, and the result is formatted
        // as a date.
        return DateUtils.formatString(new Date(System.currentTimeMillis() + offset * 86400000L), "yyyy-MM-dd");
    }

    @Test
    void batchBalanceChainsEndDates() {
        // Running the batch twice must still leave exactly three balances for account 100, so a
        // repeat does not add rows; only 100 succeeds.
        for (int i = 0; i < 2; i++) {
            assertEquals(Collections.singletonList(100L), run("am_accountbank", "batchbalance", new Object[]{100L, 101L}, RANGE));
        }
        row("bei_bankbalance", "accountbank", 100L, 3);
        assertEquals("2025-12-31", day(row("bei_bankbalance", "id", 600L, 1), "enddate"));
        assertEquals("2026-01-02", day(row("bei_bankbalance", "amount", 10, 1), "enddate"));
        // Row 601 is overwritten with the bank amount 30 and source bei, and it stays open-ended.
        DynamicObject replaced = row("bei_bankbalance", "id", 601L, 1);
        assertEquals("30 bei 2999-12-31", replaced.getString("amount") + " " + replaced.getString("datasource") + " " + day(replaced, "enddate"));
    }

    @Test
    void onlineTodayScheduleYesterday() {
        for (int offset = -1; offset < 1; offset++) {
            // Puts two bank balances: yesterday's with amount 4 and today's with amount 5.
            DB.put("bank_balance", JSON.parseObject("{accountnumber:'A1',currency:'CNY',amount:" + (5 + offset) + ",bizdate:'" + today(offset) + "'}"));
        }
        run("am_accountbank", "onlinequery", new Object[]{100L});
        run("am_accountbank", "balancedown", new Object[]{100L});
        // Today's balance is stored with today's date, and yesterday's now ends yesterday, one day
        // before today's starts.
        assertEquals(today(0), day(row("bei_bankbalance", "amount", 5, 1), "bizdate"));
        assertEquals(today(-1), day(row("bei_bankbalance", "amount", 4, 1), "enddate"));
    }

    @Test
    void detailsStoredOnce() {
        run("am_accountbank", "detailquery", new Object[]{100L}, RANGE);
        run("am_accountbank", "detaildown", new Object[]{100L}, RANGE);
        // Both query and download ran, yet D1 exists once. The new D2 is stored with source bei,
        // status C and type 0.
        row("bei_transdetail", "detailid", "D1", 1);
        DynamicObject added = row("bei_transdetail", "detailid", "D2", 1);
        assertEquals("bei C 0", added.getString("datasource") + " " + added.getString("billstatus") + " " + added.getString("receredtype"));
    }

    @Test
    void checkDetailBothWays() {
        // With the query variable the check only sets the flag F1; with a date range it also
        // brings in D2.
        run("bei_transdetail_cas", "checkdetail", new Object[]{500L}, "query", "amount");
        assertEquals("F1", row("bei_transdetail", "id", 500L, 1).getString("bankcheckflag"));
        run("bei_transdetail_cas", "checkdetail", new Object[]{500L}, RANGE);
        row("bei_transdetail", "detailid", "D2", 1);
    }

    @Test
    void favoriteNameAccountUnique() {
        // Of four favourites only 802 saves.
        assertEquals(Collections.singletonList(802L), run("bei_onlinefavorite", "save", new Object[]{800L, 801L, 802L, 803L}));
    }
}
