// Stand-in of the bank front-end server: answers from its own tables (bank_*) in the in-memory store.
package standin;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;

public class BankService {
    /** Whether the bank answers for the account: its bank_account row exists and is not marked unconnected. */
    public boolean testConnect(String accountNumber) {
        DynamicObject account = BusinessDataServiceHelper.loadSingleFromCache("bank_account", "", new QFilter("number", "=", accountNumber).toArray());
        return account != null && !"false".equals(String.valueOf(account.get("connected")));
    }

    /** billno → {state, msg} for the payments the bank knows. */
    public Map<String, Map<String, String>> queryPayState(List<String> billnos) {
        Map<String, Map<String, String>> states = new LinkedHashMap<>();
        for (DynamicObject payment : BusinessDataServiceHelper.load("bank_payment", "", new QFilter("billno", "in", billnos).toArray())) {
            states.put(payment.getString("billno"), state(payment));
        }
        return states;
    }

    /** The account's balance of that day, or null. */
    public Map<String, Object> queryBalance(String accountNumber, String currency, Date date) {
        List<Map<String, Object>> found = inRange("bank_balance", accountNumber, currency, date, date);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<Map<String, Object>> queryDetails(String accountNumber, String currency, Date start, Date end) {
        return inRange("bank_detail", accountNumber, currency, start, end);
    }

    public List<Map<String, Object>> queryReceipts(String accountNumber, Date start, Date end) {
        return inRange("bank_receipt", accountNumber, null, start, end);
    }

    /** The bank's balance of the account for the period, or null. */
    public BigDecimal queryStatement(String accountNumber, String currency, Date period) {
        DynamicObject statement = statement(accountNumber, currency, period);
        return statement == null ? null : statement.getBigDecimal("balance");
    }

    public boolean commitStatement(String billno, String accountNumber, String currency, Date period, String checkresult) {
        DynamicObject statement = statement(accountNumber, currency, period);
        if (statement == null) {
            return false;
        }
        statement.set("billno", billno);
        statement.set("checkresult", checkresult);
        statement.set("state", "received");
        SaveServiceHelper.save(new DynamicObject[]{statement});
        return true;
    }

    public boolean feedbackStatement(String billno, String checkresult) {
        DynamicObject statement = BusinessDataServiceHelper.loadSingleFromCache("bank_statement", "", new QFilter("billno", "=", billno).toArray());
        if (statement == null) {
            return false;
        }
        statement.set("checkresult", checkresult);
        statement.set("state", "feedback");
        SaveServiceHelper.save(new DynamicObject[]{statement});
        return true;
    }

    /** {state, msg} of the statement committed under that billno; state "unknown" when there is none. */
    public Map<String, String> syncStatement(String billno) {
        DynamicObject statement = BusinessDataServiceHelper.loadSingleFromCache("bank_statement", "", new QFilter("billno", "=", billno).toArray());
        if (statement == null) {
            Map<String, String> unknown = new HashMap<>();
            unknown.put("state", "unknown");
            return unknown;
        }
        return state(statement);
    }

    private static Map<String, String> state(DynamicObject row) {
        Map<String, String> state = new HashMap<>();
        state.put("state", row.getString("state"));
        state.put("msg", row.getString("msg"));
        return state;
    }

    private static DynamicObject statement(String accountNumber, String currency, Date period) {
        return BusinessDataServiceHelper.loadSingleFromCache("bank_statement", "", new QFilter("accountnumber", "=", accountNumber)
                .and("currency", "=", currency).and("period", "=", DateUtils.getDataFormat(period, true)).toArray());
    }

    private static List<Map<String, Object>> inRange(String table, String accountNumber, String currency, Date start, Date end) {
        QFilter filter = new QFilter("accountnumber", "=", accountNumber)
                .and("bizdate", ">=", DateUtils.getDataFormat(start, true)).and("bizdate", "<=", DateUtils.getDataFormat(end, false));
        if (currency != null) {
            filter.and("currency", "=", currency);
        }
        return java.util.Arrays.stream(BusinessDataServiceHelper.load(table, "", filter.toArray()))
                .map(row -> new LinkedHashMap<>(row.getValues())).collect(Collectors.toList());
    }
}
