/*
 * Queries the bank for the balance of each account, in each of its currencies, on each query date,
 * and stores every non-null answer as a bank balance record. getQueryDates chooses the dates, by
 * default today only, so subclasses widen the range by overriding it. Each stored record replaces
 * the one for the same account, currency and day, and BalanceHelper supplies its end date together
 * with related records to update.
 */
package kd.tmc.bei.business.opservice.online;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.helper.BalanceHelper;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 联机查询余额：按账户的每个币种向银行查询当天余额并保存（替换当天余额，结束日期由BalanceHelper衔接）
 */
public class OnlineQueryService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        List<Date> days = getQueryDates();
        for (DynamicObject account : bills) {
            for (DynamicObject currency : currencies(account)) {
                for (Date day : days) {
                    Object balance = DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", "queryBalance",
                            account.getString("bankaccountnumber"), currency.getString("number"), day);
                    // A null answer skips that date and leaves any stored balance for it
                    // untouched.
                    if (balance != null) {
                        saveBalance(account, currency, day, (Map<?, ?>) balance);
                    }
                }
            }
        }
    }

    /** 查询的日期，按先后排列 */
    protected List<Date> getQueryDates() {
        // The default is a single date, today as normalised by DateUtils.getDataFormat.
        return Collections.singletonList(DateUtils.getDataFormat(new Date(), true));
    }

    /** 变量中的日期，未给出时为当天 */
    public static Date date(Map<String, String> variables, String key) {
        // When the parse gives null, today is used instead, and the result is normalised the same
        // way as the default query date.
        Date date = DateUtils.stringToDate(variables.get(key), "yyyy-MM-dd");
        return DateUtils.getDataFormat(date == null ? new Date() : date, true);
    }

    static List<DynamicObject> currencies(DynamicObject account) {
        // Each currency row is a multi-select entry whose fbasedataid holds the currency record
        // that is used for the bank query.
        return account.getDynamicObjectCollection("currency").stream().map(c -> c.getDynamicObject("fbasedataid")).collect(Collectors.toList());
    }

    private void saveBalance(DynamicObject account, DynamicObject currency, Date day, Map<?, ?> bank) {
        long accountId = account.getLong("id");
        long currencyId = currency.getLong("id");
        // Looks up the record for this exact day, so a second query on the same day overwrites it
        // instead of adding another.
        DynamicObject balance = BusinessDataServiceHelper.loadSingleFromCache("bei_bankbalance", "id",
                new QFilter("accountbank", "=", accountId).and("currency", "=", currencyId).and("bizdate", "=", day).toArray());
        if (balance == null) {
            balance = BusinessDataServiceHelper.newDynamicObject("bei_bankbalance");
        }
        balance.set("accountbank", accountId);
        balance.set("currency", currencyId);
        balance.set("company", account.get("company"));
        balance.set("bizdate", day);
        // Copies these three amounts straight from the bank map, and keys the map lacks become
        // null.
        for (String key : new String[]{"amount", "valibalance", "freezebalance"}) {
            balance.set(key, bank.get(key));
        }
        balance.set("datasource", DataSourceEnum.BEI.getValue());
        balance.set("modifytime", new Date());
        List<DynamicObject> updates = new ArrayList<>();
        // The updates list is handed to BalanceHelper, and whatever it collects there is written
        // after this record is saved.
        balance.set("enddate", BalanceHelper.dealEndDate(0, Collections.singletonList(day), day, accountId, currencyId, updates));
        SaveServiceHelper.save(new DynamicObject[]{balance});
        SaveServiceHelper.update(updates.toArray(new DynamicObject[0]));
    }
}
