/*
 * Imports bank account balances and completes the saved records afterwards. Before each row is
 * imported, beforeImportOp checks the account, permission, currency and dates, and records any
 * errors; checkAccountBank also copies the account's company into the row. After the import,
 * afterImportOp reloads the rows that succeeded and groups them by account and currency, sorted by
 * business date. It fills in the bill number, source, missing balances, audit fields and end date,
 * saves the records, and then updates any other balances that BalanceHelper.dealEndDate collected.
 */
package kd.tmc.bei.opplugin.balance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.model.OrgViewTypeEnum;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.helper.BalanceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcBatchImportPlugin;

public class BalanceBatchImportOp extends AbstractTmcBatchImportPlugin {

    /**
     * Primary-key field, used both for reading ids and in filters.
     */
    private static final String ID = "id";
    private static final String SYSTEM_TYPE = "tmc-bei-opplugin";

    public String getDefaultImportType() {
        return "overridenew";
    }

    /**
     * Errors are collected with addErrMessage rather than thrown, so the date checks still run
     * after checkAccountBank has failed.
     */
    protected void beforeImportOp(Map<String, Object> rowData, Map<String, Object> option) {
        //校验银行账号
        checkAccountBank(rowData);
        Date bizDate = DateUtils.stringToDate((String) rowData.get("bizdate"), "yyyy-MM-dd");
        // Only the first failing rule in this chain is reported. A missing date is checked first.
        // Then at least one of amount or valibalance must be present. Then the date may not be
        // later than now.
        if (EmptyUtil.isEmpty(bizDate))
            this.addErrMessage(ResManager.loadKDString("日期不能为空。", "BalanceBatchImportOp_7", SYSTEM_TYPE, new Object[0]));
        else if (EmptyUtil.isEmpty(rowData.get("amount")) && EmptyUtil.isEmpty(rowData.get("valibalance"))) {
            this.addErrMessage(ResManager.loadKDString("当前余额和可用余额必须填写其一。", "BalanceBatchImportOp_8", SYSTEM_TYPE, new Object[0]));
        } else if (bizDate.after(new Date())) {
            this.addErrMessage(ResManager.loadKDString("结束日期不能大于系统当前日期。", "BalanceBatchImportOp_2", SYSTEM_TYPE, new Object[0]));
        }
    }

    /**
     * Runs once for the whole batch. The success flag and id in each result map decide which saved
     * records are reloaded and completed.
     */
    protected void afterImportOp(List<Map<String, Object>> data) {
        if (EmptyUtil.isEmpty(data))
            return;
        // Keeps the ids of rows whose success flag is true. The casts expect a Boolean flag and a
        // Long id in each map.
        List<Long> pkIds = data.stream().filter(elem -> (Boolean) elem.get("success")).map(elem -> (Long) elem.get(ID)).collect(Collectors.toList());
        DynamicObject[] bills = BusinessDataServiceHelper.load("bei_bankbalance",
                "id, billno, creator, accountbank, currency, bizdate, enddate, amount, datasource, valibalance, freezebalance, modifier, createtime, modifytime",
                new QFilter[]{new QFilter(ID, "in", pkIds)});

        // Groups by account id and currency id. For example, account 1001 and currency 1 give the
        // key "1001#1". Each group is sorted by bizdate ascending, so the index i and the bizDates
        // list passed to dealEndDate follow date order.
        Map<String, List<DynamicObject>> groupedAndSorted = Arrays.stream(bills)
                .collect(Collectors.groupingBy(balance -> balance.getDynamicObject("accountbank").getLong(ID) + "#" + balance.getDynamicObject("currency").getLong(ID),
                        Collectors.collectingAndThen(Collectors.toList(), list -> list.stream()
                                .sorted(Comparator.comparing(t -> t.getDate("bizdate")))
                                .collect(Collectors.toList()))));
        List<DynamicObject> saveBalances = new ArrayList<>(10);
        List<DynamicObject> updateBalances = new ArrayList<>(10);
        for (List<DynamicObject> balannces : groupedAndSorted.values()) {
            List<Date> bizDates = balannces.stream().map(s -> s.getDate("bizdate")).collect(Collectors.toList());
            for (int i = 0; i < balannces.size(); i++) {
                DynamicObject balannce = balannces.get(i);
                // Bill numbers take the form IMPORT-<current millis>-<pk>. The primary key keeps
                // them distinct when several records share the same millisecond.
                balannce.set("billno", "IMPORT-".concat(String.valueOf(System.currentTimeMillis())).concat("-").concat(String.valueOf(balannce.getPkValue())));
                balannce.set("datasource", "import");
                // Fills whichever balance is missing from the other. beforeImportOp rejects rows
                // that have neither. If both are present, neither is changed.
                if (EmptyUtil.isEmpty(balannce.getBigDecimal("amount"))) {
                    balannce.set("amount", balannce.getBigDecimal("valibalance"));
                } else if (EmptyUtil.isEmpty(balannce.getBigDecimal("valibalance"))) {
                    balannce.set("valibalance", balannce.getBigDecimal("amount"));
                }
                if (balannce.getBigDecimal("freezebalance") == null) {
                    balannce.set("freezebalance", 0);
                }
                // The creator, modifier and both timestamps are set to the importing user and the
                // current time on every record.
                balannce.set("creator", RequestContext.get().getCurrUserId());
                balannce.set("modifier", RequestContext.get().getCurrUserId());
                balannce.set("createtime", DateUtils.getCurrentTime());
                balannce.set("modifytime", DateUtils.getCurrentTime());
                long accountBankId = balannce.getDynamicObject("accountbank").getLong(ID);
                long currencyId = balannce.getDynamicObject("currency").getLong(ID);
                // dealEndDate works from the record's position i in the sorted dates, its own
                // date, and its account and currency. It may add records to updateBalances, and
                // those are updated after the save.
                Date endDate = BalanceHelper.dealEndDate(i, bizDates, balannce.getDate("bizdate"), accountBankId, currencyId, updateBalances);
                balannce.set("enddate", endDate);
                saveBalances.add(balannce);
            }
        }
        // Imported records are saved first. The update runs only if dealEndDate collected other
        // balances.
        SaveServiceHelper.save(saveBalances.toArray(new DynamicObject[0]));
        if(updateBalances.size() > 0) {
            SaveServiceHelper.update(updateBalances.toArray(new DynamicObject[0]));
        }
    }

    /**
     * Checks the row's bank account, permission and currency against bd_accountbanks. It returns
     * early only when the account is empty, unknown or virtual. Otherwise every check runs and
     * each failure adds its own message.
     */
    private void checkAccountBank(Map<String, Object> rowData) {
        JSONObject account = (JSONObject) rowData.get("accountbank");
        if (EmptyUtil.isEmpty(account)) {
            this.addErrMessage(ResManager.loadKDString("银行账户不能为空。", "BalanceBatchImportOp_3", SYSTEM_TYPE, new Object[0]));

            return;
        }
        String accountNum = account.getString("bankaccountnumber");
        DynamicObject accountDO = BusinessDataServiceHelper.loadSingleFromCache("bd_accountbanks",
                "id, company, currency, issetbankinterface, finorgtype, isvirtual",
                new QFilter[]{new QFilter("bankaccountnumber", "=", accountNum)});
        if (EmptyUtil.isEmpty(accountDO)) {
            this.addErrMessage(ResManager.loadKDString("银行账号：%s不存在。", "BalanceBatchImportOp_4", SYSTEM_TYPE, new Object[]{accountNum}));
            return;
        } else if(accountDO.getBoolean("isvirtual")) {
            this.addErrMessage(ResManager.loadKDString("银行账号：%s 是虚拟账户，不支持导入余额。",
                    "BalanceBatchImportOp_13", SYSTEM_TYPE, new Object[]{accountNum}));
            return;
        }
        DynamicObject company = accountDO.getDynamicObject("company");
        Long orgId = company.getLong("id");
        // Asks whether the current user holds a fixed permission item on bei_bankbalance in the
        // bei app for the account's company, viewed as a bankroll organisation. A result of 0
        // means no permission.
        int hasPermission = PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), orgId, OrgViewTypeEnum.IS_BANKROLL.getViewType(), AppMetadataCache.getAppInfo("bei").getId(), "bei_bankbalance", "4730fc9f000003ae");
        if (hasPermission == 0) {
            this.addErrMessage(ResManager.loadKDString("您没有账户余额的导入权限，不允许手工导入余额。", "BalanceBatchImportOp_5", SYSTEM_TYPE, new Object[0]));
        } else if(FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(accountDO.getString("finorgtype"))){
            this.addErrMessage(ResManager.loadKDString("银行账户：%s是内部账户，不允许手工导入余额。", "BalanceBatchImportOp_10", SYSTEM_TYPE, new Object[]{accountNum}));

        }

        // For accounts with a bank interface, the row is refused if an enabled entry has the query
        // function, and also if there is no enabled entry at all. It passes only when enabled
        // entries exist but none of them offers query.
        if (accountDO.getBoolean("issetbankinterface")) {
            QFilter queryFilter = new QFilter(ID, "=", accountDO.getLong(ID)).and("entry.e_enable", "=", "1").and("entry.e_bankfunction", "=", BankFuncEnum.QUERY.getValue());
            DynamicObjectCollection banks = QueryServiceHelper.query("am_accountbank", "id,bankaccountnumber,entry", new QFilter[]{queryFilter});
            if (banks != null && !banks.isEmpty()) {
                this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入余额。", "BalanceBatchImportOp_9", SYSTEM_TYPE, new Object[]{accountNum}));

            } else {
                queryFilter = new QFilter(ID, "=", accountDO.getLong(ID)).and("entry.e_enable", "=", "1");
                banks = QueryServiceHelper.query("am_accountbank", "id,bankaccountnumber,entry", new QFilter[]{queryFilter});
                if (banks == null || banks.isEmpty()) {
                    this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入余额。", "BalanceBatchImportOp_9", SYSTEM_TYPE, new Object[]{accountNum}));

                }
            }
        }
        JSONObject currency = (JSONObject) rowData.get("currency");
        String currencyNum = "";
        if (EmptyUtil.isEmpty(currency)) {
            this.addErrMessage(ResManager.loadKDString("币种不能为空。", "BalanceBatchImportOp_6", SYSTEM_TYPE, new Object[0]));

        } else {
            currencyNum = currency.getString("number");
        }
        // The account's currency numbers are read through each entry's fbasedataid, and the row's
        // currency number must be one of them.
        Set<String> currencyList = accountDO.getDynamicObjectCollection("currency").stream().map(cur -> cur.getDynamicObject("fbasedataid")
                .getString("number")).collect(Collectors.toSet());
        if (!currencyList.contains(currencyNum)) {
            this.addErrMessage(ResManager.loadKDString("当前银行账户【%s】不包含该币种。", "BalanceBatchImportOp_12", SYSTEM_TYPE, new Object[]{accountNum}));
        }

        // The account's company is written into the row as a JSON object and replaces any company
        // the row carried.
        rowData.put("company", JSON.parseObject(SerializationUtils.toJsonString(company)));
    }
}
