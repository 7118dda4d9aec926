/*
 * Fetches bank electronic receipts and links them to transaction details. download asks the bank
 * service for the receipt rows of one account and date range, keeps the rows the caller's filter
 * accepts, and creates a receipt only when none exists with that receipt number. match pairs bills
 * with records of the other entity that share a non-empty bank check flag and the same account,
 * then uses link to record the pair on the receipt and flag both sides. match saves both arrays,
 * while link only changes the objects in memory.
 */
package kd.tmc.bei.business.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 电子回单下载与关联
 */
public class ElecReceiptHelper {

    /** 下载并保存（按回单编号一次）通过筛选的银行回单 */
    public static List<DynamicObject> download(DynamicObject account, Date start, Date end, Predicate<Map<String, Object>> filter) {
        List<DynamicObject> receipts = new ArrayList<>();
        // The bank service returns rows as maps, and the keys copied below must match the
        // receipt's field names.
        for (Map<String, Object> row : (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService",
                "queryReceipts", account.getString("bankaccountnumber"), start, end)) {
            if (!filter.test(row)) {
                continue;
            }
            DynamicObject receipt = BusinessDataServiceHelper.loadSingleFromCache("bei_elecreceipt", "id", new QFilter("receiptno", "=", row.get("receiptno")).toArray());
            // A receipt number that already exists is reused as loaded, not overwritten with the
            // new row. Only new receipts are saved, each one at once, and they start as unmatched
            // ("0").
            if (receipt == null) {
                receipt = BusinessDataServiceHelper.newDynamicObject("bei_elecreceipt");
                for (String key : new String[]{"receiptno", "detailid", "bankcheckflag", "bizdate", "amount", "filename"}) {
                    receipt.set(key, row.get(key));
                }
                receipt.set("accountbank", account);
                receipt.set("datasource", DataSourceEnum.BEI.getValue());
                receipt.set("ismatch", "0");
                SaveServiceHelper.save(new DynamicObject[]{receipt});
            }
            receipts.add(receipt);
        }
        return receipts;
    }

    /** 回单或明细与同账户、同对账标识的明细或回单关联，并保存 */
    public static void match(DynamicObject[] bills, String other) {
        // other names the entity to search. The candidates are narrowed to the bank check flags of
        // the given bills before the pairwise comparison below.
        DynamicObject[] others = BusinessDataServiceHelper.load(other, "id", new QFilter("bankcheckflag", "in",
                Arrays.stream(bills).map(bill -> bill.getString("bankcheckflag")).collect(Collectors.toList())).toArray());
        // When other is bei_elecreceipt, the bills are details, so the arguments to link are
        // swapped to keep the receipt first.
        boolean billIsDetail = "bei_elecreceipt".equals(other);
        for (DynamicObject bill : bills) {
            for (DynamicObject row : others) {
                // A bill with an empty flag never matches, even if a candidate's flag is empty
                // too.
                if (EmptyUtil.isNoEmpty(bill.getString("bankcheckflag")) && bill.getString("bankcheckflag").equals(row.getString("bankcheckflag"))
                        && bill.getLong("accountbank") == row.getLong("accountbank")) {
                    link(billIsDetail ? row : bill, billIsDetail ? bill : row);
                }
            }
        }
        // Both sides are saved because link changes the receipt's entries and flag as well as the
        // detail's flag.
        SaveServiceHelper.save(bills);
        SaveServiceHelper.save(others);
    }

    /** 关联回单与明细，不保存 */
    public static void link(DynamicObject receipt, DynamicObject detail) {
        DynamicObjectCollection entries = receipt.getDynamicObjectCollection("matchdetailentry");
        // The entry row is added only if this detail id is not already there, so linking the same
        // pair twice adds no duplicate. The flags are still set.
        if (entries.stream().noneMatch(entry -> entry.getLong("e_transdetailid") == detail.getLong("id"))) {
            entries.addNew().set("e_transdetailid", detail.getLong("id"));
        }
        receipt.set("ismatch", "1");
        detail.set("ismatchereceipt", true);
    }
}
