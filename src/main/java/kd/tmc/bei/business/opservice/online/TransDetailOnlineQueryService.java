/*
 * Fetches bank transaction details for each distinct account over the date range from the
 * operation variables, and creates a new detail record for each one not yet stored. Bills may be
 * accounts themselves or records that carry an accountbank field, and they are reduced to distinct
 * accounts first. Rows are skipped by detail id when the account already has them stored or when
 * they repeat within the run. All new details are saved together at the end.
 */
package kd.tmc.bei.business.opservice.online;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.BillStatusEnum;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 联机查询交易明细：按账户的每个币种向银行查询日期范围内的明细，保存尚未保存的明细（按账户和明细号）
 */
public class TransDetailOnlineQueryService extends AbstractTmcBizOppService {

    /**
     * These fields are copied as they are from each bank row into the new detail, and keys a row
     * lacks become null.
     */
    private static final String[] BANK_FIELDS = {"detailid", "bizdate", "biztime", "debitamount", "creditamount",
            "oppunit", "oppbanknumber", "oppbank", "description", "bankcheckflag"};

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        Date start = OnlineQueryService.date(operationVariable, "startdate");
        Date end = OnlineQueryService.date(operationVariable, "enddate");
        // 在交易明细上执行时取明细的账户，否则单据本身就是账户
        Map<Object, DynamicObject> accounts = new LinkedHashMap<>();
        for (DynamicObject bill : bills) {
            DynamicObject account = bill.getDynamicObject("accountbank");
            account = account == null ? bill : account;
            // putIfAbsent keeps the first occurrence, so several bills on one account query the
            // bank only once, and LinkedHashMap keeps the bill order.
            accounts.putIfAbsent(account.getPkValue(), account);
        }
        List<DynamicObject> details = new ArrayList<>();
        for (DynamicObject account : accounts.values()) {
            // Stored ids are collected per account rather than per currency, so a detail id
            // already stored under another currency of the same account is skipped too.
            Set<String> stored = QueryServiceHelper.query("bei_transdetail", "detailid", new QFilter("accountbank", "=", account.getPkValue()).toArray())
                    .stream().map(d -> d.getString("detailid")).collect(Collectors.toSet());
            for (DynamicObject currency : OnlineQueryService.currencies(account)) {
                List<?> rows = (List<?>) DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", "queryDetails",
                        account.getString("bankaccountnumber"), currency.getString("number"), start, end);
                for (Object row : rows) {
                    Map<?, ?> bank = (Map<?, ?>) row;
                    // add returns false for an id that is stored or already seen in this run; a
                    // row without detailid becomes the string null, so only the first such row per
                    // account is kept.
                    if (!stored.add(String.valueOf(bank.get("detailid")))) {
                        continue;
                    }
                    DynamicObject detail = BusinessDataServiceHelper.newDynamicObject("bei_transdetail");
                    for (String key : BANK_FIELDS) {
                        detail.set(key, bank.get(key));
                    }
                    // The bill number is the account number, a hyphen and the bank detail id; for
                    // example, 6222 and 001 give 6222-001.
                    detail.set("billno", account.getString("bankaccountnumber") + "-" + bank.get("detailid"));
                    detail.set("accountbank", account.getPkValue());
                    detail.set("currency", currency.getPkValue());
                    detail.set("company", account.get("company"));
                    detail.set("bank", account.get("bank"));
                    detail.set("datasource", DataSourceEnum.BEI.getValue());
                    // New details are created already in audited status and unclaimed.
                    detail.set("billstatus", BillStatusEnum.AUDIT.getValue());
                    detail.set("receredtype", ReceredTypeEnum.UNRECERED.getValue());
                    details.add(detail);
                }
            }
        }
        // A single save covers the details of all accounts, so nothing is stored until every bank
        // query has returned.
        SaveServiceHelper.save(details.toArray(new DynamicObject[0]));
    }
}
