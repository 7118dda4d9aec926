/*
 * Validates each row of an electronic receipt import and stamps saved rows as imported. For every
 * row, beforeImportOp runs the bank account checks first and the transaction date checks after
 * them. Failures are recorded through addErrMessage rather than thrown, so one row can collect
 * several errors. Only a missing or unknown account ends the account checks early. The account
 * checks load the account by number, verify the user's permission, the bank interface status and
 * the currency, then write the account's company back into the row. beforeSave later marks every
 * row's data source as import.
 */
package kd.tmc.bei.opplugin.elec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.model.OrgViewTypeEnum;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.helper.BeiParameterHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcBatchImportPlugin;

public class ReceiptImportOp extends AbstractTmcBatchImportPlugin {

    private static final String ID = "id";
    /**
     * Resource project name passed with every message key to ResManager.loadKDString.
     */
    private static final String SYSTEM_TYPE = "tmc-bei-opplugin";

    @Override
    protected void beforeImportOp(Map<String, Object> rowData, Map<String, Object> option) {
        checkAccountBank(rowData);

        // The date is parsed with the pattern yyyy-MM-dd, and EmptyUtil treats a null result as
        // missing, so a blank date is reported here.
        Date bizDate = DateUtils.stringToDate((String) rowData.get("bizdate"), "yyyy-MM-dd");
        if (EmptyUtil.isEmpty(bizDate)) {
            this.addErrMessage(ResManager.loadKDString("日期不能为空。", "BalanceBatchImportOp_7", SYSTEM_TYPE, new Object[0]));
        } else if (bizDate.after(new Date())) {
            this.addErrMessage(ResManager.loadKDString("交易日期不能大于系统当前日期。", "ReceiptImportOp_1", SYSTEM_TYPE, new Object[0]));
        }
    }

    @Override
    protected void afterImportOp(List<Map<String, Object>> datas) {
    }

    @Override
    protected void beforeSave(List<ImportBillData> rowdatas, ImportLogger logger) {
        // The parent's save preparation runs first. Then each row's JSON gets datasource set to
        // the import value, overwriting any datasource supplied in the file.
        super.beforeSave(rowdatas, logger);
        for (ImportBillData rowdata : rowdatas) {
            JSONObject data = rowdata.getData();
            data.put("datasource", DataSourceEnum.IMPORT.getValue());
        }
    }

    /**
     * 校验导入数据
     */
    private void checkAccountBank(Map<String, Object> rowData) {
        // 检查银行账号
        JSONObject account = (JSONObject) rowData.get("accountbank");
        // A missing accountbank stops the account checks here, because every later step needs the
        // loaded account; the date checks in beforeImportOp still run afterwards.
        if (EmptyUtil.isEmpty(account)) {
            this.addErrMessage(ResManager.loadKDString("银行账户不能为空。", "BalanceBatchImportOp_3", SYSTEM_TYPE, new Object[0]));
            return;
        }
        String accountNum = account.getString("bankaccountnumber");
        // The account is looked up by number alone, through the cache. The selected fields feed
        // the permission, internal-account, interface and currency checks below.
        DynamicObject accountDO = BusinessDataServiceHelper.loadSingleFromCache(
                "bd_accountbanks", "id, company, currency, issetbankinterface, finorgtype",
                new QFilter[]{new QFilter("bankaccountnumber", "=", accountNum)});
        if (EmptyUtil.isEmpty(accountDO)) {
            this.addErrMessage(ResManager.loadKDString("银行账号：%s不存在。", "BalanceBatchImportOp_4", SYSTEM_TYPE, new Object[]{accountNum}));
            return;
        }

        // 校验当前用户是否有电子回单导入权限
        DynamicObject company = accountDO.getDynamicObject("company");
        // The account's company is the organisation whose import permission is checked, and the
        // same object is copied into the row at the end.
        Long orgId = company.getLong("id");
        int hasPermission = PermissionServiceHelper.checkPermission(
                RequestContext.get().getCurrUserId(),
                orgId,
                OrgViewTypeEnum.IS_BANKROLL.getViewType(),
                AppMetadataCache.getAppInfo("bei").getId(),
                "bei_elecreceipt",
                "4730fc9f000003ae");
        // A result of 0 means no permission. The internal-account check sits in the else branch,
        // so it only runs for permitted users, while the interface and currency checks below run
        // either way.
        if (hasPermission == 0) {
            this.addErrMessage(ResManager.loadKDString("当前用户无电子回单导入权限，不允许手工导入余额。",
                    "ReceiptImportOp_2", SYSTEM_TYPE, new Object[0]));
        } else if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(accountDO.getString("finorgtype"))) {
            // 校验银行账号是否是内部账户
            this.addErrMessage(ResManager.loadKDString("银行账户：%s是内部账户，不允许手工导入余额。",
                    "BalanceBatchImportOp_10", SYSTEM_TYPE, new Object[]{accountNum}));
        }
        // 校验银行账号是否开通银企联
        if (accountDO.getBoolean("issetbankinterface")) {
            // The company-level bei008 parameter decides whether predicted open dates are
            // considered; when it is off, any account with the bank interface set is rejected
            // outright.
            boolean isPredictOpenDate = BeiParameterHelper.getAppBoolParameter(Long.parseLong(company.getPkValue().toString()), "bei008");
            if (isPredictOpenDate) {
                // 存在启用的查询功能时，交易日期不能早于其预计开通时间之后；否则须存在启用的其他功能
                QFilter queryFilter = new QFilter("id", "=", accountDO.getLong("id")).and("entry.e_enable", "=", "1")
                        .and("entry.e_bankfunction", "=", BankFuncEnum.QUERY.getValue());
                // Only the first returned row's predicted open date is used, even if several
                // enabled query entries match.
                DynamicObjectCollection banks = QueryServiceHelper.query("am_accountbank", "id,bankaccountnumber,entry,entry.e_predictopendate", new QFilter[]{queryFilter});
                if (!EmptyUtil.isEmpty(banks)) {
                    if (banks.get(0).getDate("entry.e_predictopendate") != null) {
                        Date predictOpendate = DateUtils.getDataFormat(banks.get(0).getDate("entry.e_predictopendate"), true);
                        Date bizDate = DateUtils.stringToDate((String) rowData.get("bizdate"), "yyyy-MM-dd");
                        // The comparison is inclusive: a transaction dated on the predicted open
                        // day itself is rejected, and only earlier dates may be imported by hand.
                        if (bizDate != null && bizDate.compareTo(predictOpendate) >= 0) {
                            this.addErrMessage(ResManager.loadKDString("银行账户“%s”已开通银企接口且交易日期大于等于该账户银企接口查询功能的预计开通时间，不能导入。", "ReceiptImportOp_3", SYSTEM_TYPE, new Object[]{accountNum}));
                        }
                    } else {
                        // An enabled query function with no predicted open date leaves no window
                        // for manual import.
                        this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入。", "ReceiptImportOp_4", SYSTEM_TYPE, new Object[]{accountNum}));
                    }
                } else {
                    // Without an enabled query function, import is allowed only if at least one
                    // other function is enabled; an account with no enabled functions at all is
                    // rejected.
                    queryFilter = new QFilter("id", "=", accountDO.getLong("id")).and("entry.e_enable", "=", "1")
                            .and("entry.e_bankfunction", "!=", BankFuncEnum.QUERY.getValue());
                    banks = QueryServiceHelper.query("am_accountbank", "id,bankaccountnumber", new QFilter[]{queryFilter});
                    if (banks == null || banks.isEmpty()) {
                        this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入。", "ReceiptImportOp_4", SYSTEM_TYPE, new Object[]{accountNum}));
                    }
                }
            } else {
                this.addErrMessage(ResManager.loadKDString("银行账号：%s已开启银企接口，不能手工导入。", "ReceiptImportOp_4", SYSTEM_TYPE, new Object[]{accountNum}));
            }
        }

        // 检查币种
        JSONObject currency = (JSONObject) rowData.get("currency");
        String currencyNum = "";
        if (EmptyUtil.isEmpty(currency)) {
            this.addErrMessage(ResManager.loadKDString("币种不能为空。", "BalanceBatchImportOp_6", SYSTEM_TYPE, new Object[0]));
        } else {
            currencyNum = currency.getString("number");
        }
        // 检查银行账号是否包含该币种
        Set<String> currencyList = accountDO.getDynamicObjectCollection("currency").stream()
                .map(cur -> cur.getDynamicObject("fbasedataid").getString("number"))
                .collect(Collectors.toSet());
        if (!currencyList.contains(currencyNum)) {
            this.addErrMessage(ResManager.loadKDString("当前银行账户【%s】不包含该币种。",
                    "BalanceBatchImportOp_12", SYSTEM_TYPE, new Object[]{accountNum}));
        }

        // The row's company is replaced by the account's company serialized to JSON, so the
        // imported record takes its organisation from the account rather than from the file.
        rowData.put("company", JSON.parseObject(SerializationUtils.toJsonString(company)));
    }


}
