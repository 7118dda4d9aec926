/*
 * Checks and fills in each imported electronic statement row before it is saved. It requires a
 * bank account, a currency and a period, and both the account and the currency must exist. A row
 * is rejected when an imported statement already exists for the same account, currency and period.
 * If the row passes, the code stamps the join date and time, the import source and the audited
 * status, fills the account company, the bank and the account name from the account record, and
 * turns each entry's balance-direction name into its enum value. Each failure adds one error
 * message and returns before any value is written, so a rejected row stays unchanged.
 */
package kd.tmc.bei.opplugin.elec;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.bei.common.enums.BalanceDirectionEnum;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcBatchImportPlugin;

/**
 * 电子对账单导入
 */
public class ElecStatementImportOp extends AbstractTmcBatchImportPlugin {

    /**
     * 改造导入数据
     */
    protected void beforeImportOp(Map<String, Object> rowdata, Map<String, Object> option) throws ParseException {
        //银行账户
        JSONObject account = (JSONObject) rowdata.get("accountbank");
        // A row without an account object stops here, before any lookup runs.
        if (EmptyUtil.isEmpty(account)) {
            addErrMessage(ResManager.loadKDString("银行账户不能为空。", "BalanceBatchImportOp_3", "tmc-bei-opplugin", new Object[0]));
            return;
        }
        // This number, not an id, is the key used to find the account record.
        String accountNum = account.getString("bankaccountnumber");
        // Existence check by the bank account number. Only the first hit's id is used for the
        // duplicate check below.
        DynamicObjectCollection accountDO = QueryServiceHelper.query("bd_accountbanks", "id", new QFilter[]{new QFilter("bankaccountnumber", "=", accountNum)});
        if (EmptyUtil.isEmpty(accountDO)) {
            addErrMessage(ResManager.loadKDString("银行账号：%s不存在。", "BalanceBatchImportOp_4", "tmc-bei-opplugin", new Object[]{accountNum}));
            return;
        }
        //币种
        JSONObject currency = (JSONObject) rowdata.get("currency");
        // Currency is checked only after the account has been found, so a row with both missing
        // reports only the account error.
        if (EmptyUtil.isEmpty(currency)) {
            addErrMessage(ResManager.loadKDString("币种不能为空。", "ElecStatementSaveWebApiPlugin_4", "tmc-bei-webapi", new Object[0]));
            return;
        }
        String currencyNum = currency.getString("number");
        // The currency is looked up by its number, and the id of the first match feeds the
        // duplicate filter.
        DynamicObjectCollection currencyDO = QueryServiceHelper.query("bd_currency", "id", new QFilter[]{new QFilter("number", "=", currencyNum)});
        if (EmptyUtil.isEmpty(currencyDO)) {
            addErrMessage(ResManager.loadKDString("币种：%s不存在。", "ElecStatementImportValidaeOp_0", "tmc-bei-opplugin", new Object[]{currencyNum}));
            return;
        }
        //日期
        if (EmptyUtil.isEmpty(rowdata.get("period"))) {
            // The period is required because it is one of the keys of the duplicate check.
            addErrMessage(ResManager.loadKDString("日期不能为空。", "BalanceBatchImportOp_7", "tmc-bei-opplugin", new Object[0]));
            return;
        }
        // The period's string form is parsed with the yyyy-MM-dd pattern. The resulting Date is
        // compared by equality, so a stored period counts as a duplicate only when it matches this
        // value exactly.
        Date period = DateUtils.stringToDate(rowdata.get("period").toString(), "yyyy-MM-dd");
        //校验重复数据
        QFilter qFilter = new QFilter("accountbank", "=", accountDO.get(0).getLong("id"));
        // The duplicate key is account id plus currency id plus period, limited to rows whose data
        // source is import. A statement from another source with the same key does not block the
        // row.
        qFilter.and("currency", "=", currencyDO.get(0).getLong("id"));
        qFilter.and("period", "=", period);
        qFilter.and("datasource", "=", DataSourceEnum.IMPORT.getValue());
        // When even one matching electronic statement exists, the row gets an error and none of
        // the values below are written.
        boolean exists = QueryServiceHelper.exists("bei_elecstatement", qFilter.toArray());
        if (exists) {
            addErrMessage(ResManager.loadKDString("校验不通过，存在重复数据。", "ElecStatementImportValidaeOp_1", "tmc-bei-opplugin", new Object[0]));
            return;
        }
        // joindate holds only the date and jointime holds the full timestamp. Both are formatted
        // strings built from the current clock.
        rowdata.put("joindate", DateUtils.formatString(new Date(), "yyyy-MM-dd"));
        rowdata.put("jointime", DateUtils.formatString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Marking the row as imported also makes it count in the duplicate filter for later
        // imports of the same account, currency and period.
        rowdata.put("datasource", DataSourceEnum.IMPORT.getValue());
        // Imported statements are written directly in audited status.
        rowdata.put("billstatus", BillStatusEnum.AUDIT.getValue());
        //银行账户、账户银行、账户公司
        JSONObject accountBankJsonObject = (JSONObject) rowdata.get("accountbank");
        String accountBank = (String) accountBankJsonObject.get("bankaccountnumber");
        // The account is queried again by the same number, this time for org, bank and name
        // fields. The earlier existence check found a match for this number, so get(0) below has a
        // row to read.
        DynamicObjectCollection acctBanks = QueryServiceHelper.query(
                "bd_accountbanks", "id,createorg.id,openorg.number,openorg.name,bank.number,bank.name,acctname",
                new QFilter("bankaccountnumber", "=", accountBank).toArray());
        DynamicObject acctBank = acctBanks.get(0);
        // The account company is sent as a reference with importprop set to number, which names
        // number as the property that identifies the referenced org. Its value is the account's
        // opening org number.
        JSONObject accountCompanyJsonObject = new JSONObject();
        accountCompanyJsonObject.put("importprop", "number");
        accountCompanyJsonObject.put("number", acctBank.getString("openorg.number"));
        accountCompanyJsonObject.put("name", acctBank.getString("openorg.name"));
        rowdata.put("accountcompany", accountCompanyJsonObject);

        // The bank reference is built the same way from the account's bank number and name.
        JSONObject bankJsonObject = new JSONObject();
        bankJsonObject.put("importprop", "number");
        bankJsonObject.put("number", acctBank.getString("bank.number"));
        bankJsonObject.put("name", acctBank.getString("bank.name"));
        rowdata.put("bank", bankJsonObject);
        // The row's own account name is kept when it is non-empty; otherwise the account record's
        // acctname is used.
        rowdata.put("accountbankname",StringUtils.isNotEmpty((String) rowdata.get("accountbankname"))?rowdata.get("accountbankname"):acctBank.get("acctname"));

        JSONArray jsonArray = (JSONArray) rowdata.get("entryentity");
        // 转化方向内容：名称转为枚举值
        for (Object obj : jsonArray) {
            JSONObject rowObj = (JSONObject) obj;
            String name = (String) rowObj.get("e_balancedirection");
            // An entry whose direction equals CREDIT's name gets CREDIT's value. Every other
            // value, including a missing one, becomes DEBIT's value.
            if (Objects.equals(name, BalanceDirectionEnum.CREDIT.getName())) {
                rowObj.put("e_balancedirection", BalanceDirectionEnum.CREDIT.getValue());
            } else {
                rowObj.put("e_balancedirection", BalanceDirectionEnum.DEBIT.getValue());
            }
        }
    }

    /**
     * Nothing runs after the import; all changes to a row are made in beforeImportOp.
     */
    protected void afterImportOp(List<Map<String, Object>> datas) {
    }

}
