/*
 * Runs bei operations through OperationServiceHelper.executeOperate and row imports through
 * Main.runImport, then checks the outcome by reading stored rows through DB. The operations cover
 * workbench marks, cross transaction types and balance delete; the imports cover balances,
 * statements and receipts. Each test first reloads the sample fixture and may edit fixture rows
 * before acting. The helpers form a small pipeline: run executes an operation, failed and
 * getSuccessPkIds split its result by primary key, and row and day read back what was stored.
 */
package kd.tmc.bei.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.db.DB;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import standin.Main;

/**
 * Workbench marks, cross transaction types, balance import and delete, statement and receipt import, on stubs/sample.json.
 */
class BaseJobsTest {

    @BeforeEach
    void load() throws Exception {
        // Reloaded before every test because tests put new values into fixture rows and delete
        // rows, and a later test must not see those changes.
        Main.load("stubs/sample.json");
    }

    private static OperationResult run(String entity, String opKey, Object... ids) {
        return OperationServiceHelper.executeOperate(opKey, entity, ids, OperateOption.create());
    }

    /**
     * Collects one primary key per error entry in the result's error order, so the assertions
     * below depend on that order.
     */
    private static List<Object> failed(OperationResult result) {
        return result.getAllErrorInfo().stream().map(OperateInfo::getPkValue).collect(Collectors.toList());
    }

    /**
     * Tests put values into the returned map and later operations see them, so this is the stored
     * row itself; after a delete it comes back null.
     */
    private static Map<String, Object> row(String table, long id) {
        return DB.table(table).get(id);
    }

    private static String day(Map<String, Object> row, String key) {
        // Passing the value through the date converter before formatting makes the check compare
        // calendar days only, whatever time of day is stored.
        return DateUtils.formatString((Date) new ObjectConverter.DateConverter().convert(row.get(key)), "yyyy-MM-dd");
    }

    private static Map<String, Object> importRows(String entity, String rows) throws Exception {
        // runImport takes a file path, so the JSON text is written to a temporary file first; the
        // rows use single quotes and unquoted keys.
        Path file = Files.createTempFile("rows", ".json");
        Files.write(file, rows.getBytes(StandardCharsets.UTF_8));
        return Main.runImport(entity, file.toString());
    }

    @Test
    void markConfirmedSetsConfirmAndLogs() {
        // Of three details only 500 qualifies; exactly one confirm log row is written, and it is
        // for the detail that succeeded.
        OperationResult result = run("bei_transdetail_cas", "markconfirmed", 500L, 501L, 502L);
        assertEquals(Arrays.asList(500L), result.getSuccessPkIds());
        assertEquals(Arrays.asList(501L, 502L), failed(result));
        Map<String, Object> detail = row("t_bei_transdetail", 500);
        assertEquals("1", detail.get("receredtype"));
        assertEquals("confirm", detail.get("receredway"));
        assertNull(detail.get("rulename"));
        assertEquals(1, DB.rows("t_bei_flowconfirmlog").size());
        assertEquals(500L, DB.rows("t_bei_flowconfirmlog").get(0).get("transdetail"));
    }

    @Test
    void markNoNeedConfirmKeepsOnlyOpenRows() {
        // 501 is refused again, so only 500, the open row, is marked with type 2 and logged with
        // the no-confirm operate type.
        OperationResult result = run("bei_transdetail_cas", "marknoneedconfirm", 500L, 501L);
        assertEquals(Arrays.asList(501L), failed(result));
        assertEquals("2", row("t_bei_transdetail", 500).get("receredtype"));
        assertEquals("marknoconfirm", DB.rows("t_bei_flowconfirmlog").get(0).get("operatetype"));
    }

    @Test
    void cancelMarkResetsConfirmedAndNoNeedRows() {
        // A refused row writes no log: two successes give two log rows. 503 loses its way, while
        // 504 keeps way "claim" when its type goes back to 0.
        OperationResult result = run("bei_transdetail_cas", "cancelmarkconfirmed", 501L, 503L, 504L);
        assertEquals(Arrays.asList(501L), failed(result));
        assertEquals("0", row("t_bei_transdetail", 503).get("receredtype"));
        assertNull(row("t_bei_transdetail", 503).get("receredway"));
        assertEquals("0", row("t_bei_transdetail", 504).get("receredtype"));
        assertEquals("claim", row("t_bei_transdetail", 504).get("receredway"));
        assertEquals(2, DB.rows("t_bei_flowconfirmlog").size());
    }

    @Test
    void crossTranTypeRules() {
        // Giving 301 the number T01 makes its save fail while 302 saves. The later steps trace the
        // enable rules: only 302 can be disabled, only 301 re-enabled, and only 301 deleted.
        row("t_bei_crosstrantype", 301).put("number", "T01");
        assertEquals(Arrays.asList(301L), failed(run("bei_crosstrantype", "save", 301L, 302L)));
        assertEquals(Arrays.asList(300L, 301L), failed(run("bei_crosstrantype", "disable", 300L, 301L, 302L)));
        assertEquals("0", row("t_bei_crosstrantype", 302).get("enable"));
        assertEquals(Arrays.asList(300L), failed(run("bei_crosstrantype", "enable", 300L, 301L)));
        assertEquals("1", row("t_bei_crosstrantype", 301).get("enable"));
        OperationResult deleted = run("bei_crosstrantype", "delete", 300L, 301L, 302L);
        assertEquals(Arrays.asList(300L, 302L), failed(deleted));
        assertNull(row("t_bei_crosstrantype", 301));
    }

    @Test
    void balanceImportChainsEndDates() throws Exception {
        // The account row needs a number before balances can be imported against it.
        row("t_bd_accountbanks", 100).put("number", "A100");
        // Both rows use the same account and currency. The first gives only amount and the second
        // only valibalance, to show each field is filled from the other.
        Map<String, Object> result = importRows("bei_bankbalance", "["
                + "{accountbank:{bankaccountnumber:'6222001'},currency:{number:'CNY'},bizdate:'2026-12-03',amount:1050},"
                + "{accountbank:{bankaccountnumber:'6222001'},currency:{number:'CNY'},bizdate:'2026-12-08',valibalance:1200}]");
        List<?> saved = (List<?>) result.get("saved");
        assertEquals(2, saved.size());
        // Each balance ends on the day before the next balance of that account starts. Row 600 now
        // ends the day before the first imported date, that row ends the day before existing 601,
        // and 601 ends the day before the second import.
        assertEquals("2026-12-02", day(row("t_bei_bankbalance", 600), "enddate"));
        Map<String, Object> first = row("t_bei_bankbalance", (Long) saved.get(0));
        assertEquals("2026-12-04", day(first, "enddate"));
        assertEquals("1050", String.valueOf(first.get("valibalance")));
        assertEquals("2026-12-07", day(row("t_bei_bankbalance", 601), "enddate"));
        Map<String, Object> last = row("t_bei_bankbalance", (Long) saved.get(1));
        assertEquals(1200, ((Number) last.get("amount")).intValue());
        // The newest balance has no successor, so it takes the far-future end date instead.
        assertEquals("2999-12-31", day(last, "enddate"));
    }

    @Test
    void balanceImportRefusals() throws Exception {
        // This permission row makes the second imported row fail the import permission check.
        Map<String, Object> permission = new HashMap<>();
        permission.put("user", 1L);
        permission.put("org", 2L);
        DB.put("perm_org", permission);
        Map<String, Object> result = importRows("bei_bankbalance", "["
                + "{accountbank:{bankaccountnumber:'9999'},currency:{number:'CNY'},bizdate:'2026-12-03',amount:1},"
                + "{accountbank:{bankaccountnumber:'6222002'},currency:{number:'USD'},bizdate:'2026-12-03'},"
                + "{currency:{number:'CNY'},bizdate:'2999-12-03',amount:1}]");
        // Nothing is saved. Messages are keyed by zero-based row index, and one row can collect
        // several messages, as row 1 shows with four.
        assertEquals(Arrays.asList(), result.get("saved"));
        Map<?, ?> messages = (Map<?, ?>) result.get("messages");
        assertEquals(Arrays.asList("银行账号：9999不存在。"), messages.get(0));
        assertEquals(Arrays.asList("您没有账户余额的导入权限，不允许手工导入余额。", "银行账号：6222002已开启银企接口，不能手工导入余额。",
                "当前银行账户【6222002】不包含该币种。", "当前余额和可用余额必须填写其一。"), messages.get(1));
        assertEquals(Arrays.asList("银行账户不能为空。", "结束日期不能大于系统当前日期。"), messages.get(2));
    }

    @Test
    void balanceDeleteHandsEndDateBack() {
        // Deleting the latest balance hands its open end date back to the balance before it.
        assertEquals(Arrays.asList(601L), run("bei_bankbalance", "delete", 601L).getSuccessPkIds());
        assertNull(row("t_bei_bankbalance", 601));
        assertEquals("2999-12-31", day(row("t_bei_bankbalance", 600), "enddate"));
    }

    @Test
    void statementImportConvertsDirectionsAndRefusesDuplicates() throws Exception {
        row("t_bd_accountbanks", 100).put("number", "A100");
        // Two statements on one account: the first has two entries with Chinese debit and credit
        // words, and the second uses a currency the fixture does not know.
        String rows = "[{billno:'ST1',accountbank:{bankaccountnumber:'6222001'},currency:{number:'CNY'},period:'2026-11-30',"
                + "entryentity:[{e_amount:50,e_balancedirection:'贷'},{e_amount:20,e_balancedirection:'借'}]},"
                + "{billno:'ST2',accountbank:{bankaccountnumber:'6222001'},currency:{number:'JPY'},period:'2026-11-30'}]";
        Map<String, Object> result = importRows("bei_elecstatement", rows);
        Map<String, Object> statement = row("t_bei_elecstatement", (Long) ((List<?>) result.get("saved")).get(0));
        // A saved statement gets status C, and its bank and account name are filled in from the
        // account.
        assertEquals("C", statement.get("billstatus"));
        assertEquals(20L, statement.get("bank"));
        assertEquals("总公司基本户", statement.get("accountbankname"));
        List<?> entries = (List<?>) statement.get("entryentity");
        assertEquals("credit", ((Map<?, ?>) entries.get(0)).get("e_balancedirection"));
        assertEquals("debit", ((Map<?, ?>) entries.get(1)).get("e_balancedirection"));
        assertEquals(Arrays.asList("币种：JPY不存在。"), ((Map<?, ?>) result.get("messages")).get(1));
        // Importing the same rows a second time refuses row 0 as duplicate data.
        Map<?, ?> again = (Map<?, ?>) importRows("bei_elecstatement", rows).get("messages");
        assertEquals(Arrays.asList("校验不通过，存在重复数据。"), again.get(0));
    }

    @Test
    void receiptImportHonoursPredictedOpenDate() throws Exception {
        // Without this number the account cannot be matched by receipt imports.
        row("t_bd_accountbanks", 101).put("number", "A101");
        Map<String, Object> result = importRows("bei_elecreceipt", "["
                + "{receiptno:'R1',accountbank:{bankaccountnumber:'6222002'},currency:{number:'CNY'},bizdate:'2026-12-09'},"
                + "{receiptno:'R2',accountbank:{bankaccountnumber:'6222002'},currency:{number:'CNY'},bizdate:'2026-12-10'}]");
        Map<String, Object> receipt = row("t_bei_elecreceipt", (Long) ((List<?>) result.get("saved")).get(0));
        assertEquals("import", receipt.get("datasource"));
        assertEquals(1L, receipt.get("company"));
        // Only row 1, the later business date, fails, while row 0 saves with datasource import and
        // company 1.
        assertEquals("[1]", String.valueOf(result.get("failed")));
        // With the first app_parameter value switched to false, a new receipt on the same account
        // is refused with the bank interface message.
        DB.rows("app_parameter").get(0).put("value", false);
        Map<?, ?> off = (Map<?, ?>) importRows("bei_elecreceipt", "[{receiptno:'R3',accountbank:{bankaccountnumber:'6222002'},currency:{number:'CNY'},bizdate:'2026-12-01'}]").get("messages");
        assertEquals(Arrays.asList("银行账号：6222002已开启银企接口，不能手工导入。"), off.get(0));
    }
}
