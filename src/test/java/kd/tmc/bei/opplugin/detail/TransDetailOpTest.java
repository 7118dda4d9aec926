/*
 * Checks transaction detail operations and the detail row import from the detail fixture, reading
 * results straight from t_bei_transdetail and related tables. run reduces an operation result to
 * successful ids followed by failed primary keys, for example "[500][501]". balances lists every
 * bank balance as start=amount~end in MMdd form, sorted, so one string shows how a delete, sync or
 * generate step changed the balance chain. The refusals test edits detail rows in place before
 * each operation to trigger a specific rejection.
 */
package kd.tmc.bei.opplugin.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.db.DB;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Main;

class TransDetailOpTest {
    private static final String DIR = "src/test/resources/";

    @BeforeEach
    void load() throws Exception {
        Main.load(DIR + "detail.json");
    }

    private static String run(String entity, String op, Object... ids) {
        Map<String, Object> out = Main.report(OperationServiceHelper.executeOperate(op, entity, ids, OperateOption.create()));
        // The report's errors are turned into their pk values, so one string holds both the
        // success list and the failure list.
        return out.get("success") + "" + ((List<Map<String, Object>>) out.get("errors")).stream().map(e -> e.get("pk")).collect(Collectors.toList());
    }

    private static String run(String op, Object... ids) {
        return run("bei_transdetail_cas", op, ids);
    }

    private static Object get(Object id, String field) {
        return DB.table("t_bei_transdetail").get(id).get(field);
    }

    private static String balances() {
        // Sorting makes the string independent of load order; "1201=970~1202" means a balance from
        // the first to the second of the month with amount 970.
        return Arrays.stream(BusinessDataServiceHelper.load("bei_bankbalance", "", null)).map(b -> DateUtils.formatString(b.getDate("bizdate"), "MMdd")
                + "=" + b.getBigDecimal("amount") + "~" + DateUtils.formatString(b.getDate("enddate"), "MMdd")).sorted().collect(Collectors.joining(","));
    }

    @Test
    void importRows() throws Exception {
        Map<String, Object> out = Main.runImport("bei_betransdetail_imp", DIR + "detail-rows.json");
        // Rows are numbered from 1 here. Each refused row is checked by the start of its message,
        // and row 6 only needs to appear among the failures.
        assertEquals("[2, 3, 4, 5, 6, 7, 8]", out.get("failed").toString());
        for (String m : new String[]{"2=[您没有总公司", "4=[已存在流水号：N2", "5=[系统不存在“bank", "7=[账户“61”（USD）本次导入数据中只有部分", "8=[银行账户不能为空"}) {
            assertTrue(out.get("messages").toString().contains(m), m);
        }
        List<Object> saved = (List<Object>) out.get("saved");
        Object n1 = saved.get(0);
        // The first saved row takes rule 房租, company 2, bank 20 and a midnight biztime; the second
        // saved row has no rule.
        assertEquals("[房租, 2, 20, 2026-12-02 00:00:00, null]", Arrays.asList(get(n1, "rulename"), get(n1, "company"), get(n1, "bank"),
                get(n1, "biztime"), get(saved.get(1), "rulename")).toString());
    }

    @Test
    void delete() {
        // Deleting 500 lowers the balance of the first of the month from 1070 to 970. The delete
        // is logged with 501's bizdate and the TransDetailFlag marker, and receipt 800 loses its
        // match.
        assertEquals("[500][501]", run("delete", 500L, 501L));
        assertEquals("1130=1000~1130,1201=970~1202,1203=5~1231", balances());
        Map<String, Object> log = DB.table("t_bei_genbalance_log").get(700L);
        assertEquals(get(501L, "bizdate") + " 09TransDetailFlag", DateUtils.formatString((Date) log.get("deletetime"), "yyyy-MM-dd HH") + log.get("deleteflag"));
        assertEquals("{ismatch=0, matchdetailentry=[], id=800}", DB.table("t_bei_elecreceipt").get(800L).toString());
    }

    @Test
    void errorDelete() {
        assertEquals("[501][500, 502]", run("errordelete", 500L, 501L, 502L));
    }

    @Test
    void syncBalanceSkipsBankDay() {
        // 503 is refused on its bank day, and the sync raises the balance of the first of the
        // month to 1070.
        assertEquals("[500, 502][503]", run("syncautobalance", 500L, 502L, 503L));
        assertEquals("1130=1000~1130,1201=1070~1202,1203=5~1231", balances());
    }

    @Test
    void generateBalanceEveryDayOnce() {
        run("syncautobalance", 500L);
        run("generatebalance", 500L);
        // After the sync, generatebalance splits the two-day balance into one row per day, each
        // ending on its own day.
        assertEquals("1130=1000~1130,1201=1070~1201,1202=1070~1202,1203=5~1231", balances());
    }

    @Test
    void ruleMatch() {
        // Only 501 matches a rule, and it takes the rule name 房租.
        assertEquals("[501][502]", run("recpayrulematch", 501L, 502L));
        assertEquals("房租", get(501L, "rulename"));
    }

    @Test
    void checkModify() {
        // Check-modify sets 500's check flag and receipt mark, and gives 502 an empty flag with
        // the mark false.
        run("checkmodify", 500L, 502L);
        assertEquals("[K1, true, , false]", Arrays.asList(get(500L, "bankcheckflag"), get(500L, "ismatchereceipt"),
                get(502L, "bankcheckflag"), get(502L, "ismatchereceipt")).toString());
    }

    @Test
    void importSaveAndDelete() {
        // The import entity saves 501, stamping company 2, datasource import and the import flag,
        // while 503 is refused.
        assertEquals("[501][503]", run("bei_betransdetail_imp", "save", 501L, 503L));
        assertEquals("[2, import, true]", Arrays.asList(get(501L, "company"), get(501L, "datasource"), get(501L, "isdataimport")).toString());
        assertEquals("[501][502]", run("bei_betransdetail_imp", "delete", 501L, 502L));
    }

    @Test
    void refusals() throws Exception {
        Map<String, Object> detail = DB.table("t_bei_transdetail").get(500L);
        // Each field change turns a row that would pass into a refused one: a return flag blocks
        // rule match, a notice number blocks error delete, and a credit amount blocks import save.
        detail.put("kdretflag", "FK1");
        assertEquals("[][500]", run("recpayrulematch", 500L));
        detail.put("claimnoticebillno", "CN1");
        detail.put("ismatchereceipt", false);
        assertEquals("[][500]", run("errordelete", 500L));
        DB.table("t_bei_transdetail").get(501L).put("creditamount", 5);
        assertEquals("[][501]", run("bei_betransdetail_imp", "save", 501L));
        // Its biztime falls on a different day from its bizdate, so the import reports a date
        // mismatch.
        Path rows = Files.write(Files.createTempFile("rows", ".json"), ("[{detailid:'N8',accountbank:{importprop:'bankaccountnumber',"
                + "bankaccountnumber:'61'},bizdate:'2026-12-02',biztime:'2026-12-03 08:00:00'}]").getBytes(StandardCharsets.UTF_8));
        assertTrue(Main.runImport("bei_betransdetail_imp", rows.toString()).get("messages").toString().contains("2026-12-03】的日期不一致"));
    }
}
