/*
 * Tests statement saving, the balance reconciliation state machine and electronic receipts against
 * the elec fixture. run reduces a result to success ids, failed pks and custom data, and row finds
 * the table through the entity's alias. The reconciliation test depends on order: each operation
 * only accepts rows that the step before put in the right state. Between steps, bank data in DB is
 * changed to simulate a rejection from the bank.
 */
package kd.tmc.bei.opplugin.elec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import standin.Main;

/**
 * Statements, balance reconciliation and electronic receipts.
 */
class ElecJobsTest {
    private static final String STATE = "bei_elecbalancestate";
    private static final String RECEIPT = "bei_elecreceipt";
    private static final String DETAIL = "bei_transdetail_cas";
    /**
     * One option per test: the receipt download test sets date variables on it, and every later
     * run in that test sees them.
     */
    private OperateOption option;

    @BeforeEach
    void load() throws Exception {
        Main.load("src/test/resources/elec.json");
        option = OperateOption.create();
    }

    private String run(String entity, String opKey, Object... ids) {
        OperationResult result = OperationServiceHelper.executeOperate(opKey, entity, ids, option);
        // For example "[501][500]{D2=r2.pdf}": success ids, failed ids, then any custom data the
        // operation returned.
        return result.getSuccessPkIds() + "" + result.getAllErrorInfo().stream().map(OperateInfo::getPkValue).collect(Collectors.toList()) + result.getCustomData();
    }

    private static Map<String, Object> row(String entity, long id) {
        return DB.table(EntityMetadataCache.getDataEntityType(entity).getAlias()).get(id);
    }

    private static String get(String entity, long id, String... keys) {
        return Arrays.stream(keys).map(key -> String.valueOf(row(entity, id).get(key))).collect(Collectors.joining("/"));
    }

    @Test
    void statementSaveSumsEntries() {
        assertEquals("[800][801]{}", run("bei_elecstatement", "save", 800, 801));
        // Saving sums the entries into credit 100 and debit 30, which gives the end balance 1070.
        assertEquals("100/30/1070", get("bei_elecstatement", 800, "creditamount", "debitamount", "endbalance"));
    }

    @Test
    void reconciliation() {
        // Before a query, 900 can be neither synced nor committed; query then fills its bank
        // balance 1100 against book balance 1070.
        assertEquals("[][900]{}", run(STATE, "sync", 900));
        assertEquals("[][900]{}", run(STATE, "commitbe", 900));
        assertEquals("[900][901]{}", run(STATE, "query", 900, 901));
        assertEquals("1100/1070", get(STATE, 900, "bankbalance", "balance"));
        assertEquals("[900][901]{}", run(STATE, "update", 900, 901));
        // Update brings the adjusted balances level at 1110 with check result 1, and match links
        // the first entry to detail 502 but not the second.
        assertEquals("1110/1110/1", get(STATE, 900, "adjbankbalance", "adjbalance", "checkresult"));
        assertEquals("[900][901]{}", run(STATE, "match", 900, 901));
        List<?> entries = (List<?>) row(STATE, 900).get("entryentity");
        assertEquals("502/null", ((Map<?, ?>) entries.get(0)).get("e_transdetailid") + "/" + ((Map<?, ?>) entries.get(1)).get("e_transdetailid"));
        assertEquals("[900][901]{}", run(STATE, "commitbe", 900, 901));
        // Feedback counts 901 both as a success and as a failure, and leaves 900 with bank status
        // C.
        assertEquals("[900, 901][901]{}", run(STATE, "feedback", 900, 901));
        assertEquals("C", get(STATE, 900, "bankstatus"));
        Map<String, Object> bank = DB.table("bank_statement").values().iterator().next();
        // Marking the bank-side statement rejected makes the next sync set status E and copy the
        // bank's message.
        bank.put("state", "rejected");
        bank.put("msg", "x");
        assertEquals("[900][]{}", run(STATE, "sync", 900));
        assertEquals("E/x", get(STATE, 900, "bankstatus", "bankmsg"));
        row(STATE, 901).put("bankstatus", "A");
        // With bank status A, 901 cannot be matched.
        assertEquals("[][901]{}", run(STATE, "match", 901));
    }

    @Test
    void receiptDownloadAndMatch() {
        option.setVariableValue("startdate", "2026-12-01");
        option.setVariableValue("enddate", "2026-12-02");
        assertEquals("[100][101]{}", run("am_accountbank", "receiptdown", 100, 101));
        // The fourth stored receipt is R2, downloaded with datasource bei and not yet matched.
        Map<String, Object> r2 = DB.rows("t_" + RECEIPT).get(3);
        assertEquals("R2/bei/0", r2.get("receiptno") + "/" + r2.get("datasource") + "/" + r2.get("ismatch"));
        assertEquals("[701][]{}", run(RECEIPT, "receiptmatch", 701));
        assertEquals("[501][]{}", run(DETAIL, "syncreceipt", 501));
        assertEquals("true/true", get(DETAIL, 500, "ismatchereceipt") + "/" + get(DETAIL, 501, "ismatchereceipt"));
    }

    @Test
    void onlineReceiptThenView() {
        // Online receipt fetch succeeds for both details, and a second fetch for 501 adds no
        // receipt row: four in total.
        assertEquals("[500, 501][]{}", run(DETAIL, "onlinereceipt", 500, 501));
        assertEquals("[501][]{}", run(DETAIL, "onlinereceipt", 501));
        assertEquals(4, DB.rows("t_" + RECEIPT).size());
        assertEquals("[501][500]{D2=r2.pdf}", run(DETAIL, "viewreceipt", 500, 501));
    }

    @Test
    void cancelMatchAndDelete() throws Exception {
        assertEquals("[700][701]{}", run(RECEIPT, "cancelmatch", 700, 701));
        // Cancelling 700's match empties its entries, but 502 stays matched while receipt 702
        // still points at it; only cancelling 702 clears the mark.
        assertEquals("[]/0/true", get(RECEIPT, 700, "matchdetailentry", "ismatch") + "/" + get(DETAIL, 502, "ismatchereceipt"));
        run(RECEIPT, "cancelmatch", 702);
        assertEquals("false", get(DETAIL, 502, "ismatchereceipt"));
        // Reloads the fixture so the delete path starts from the same matched state.
        load();
        assertEquals("[700][]{}", run(RECEIPT, "delete", 700));
        assertEquals("true/null", get(DETAIL, 502, "ismatchereceipt") + "/" + row(RECEIPT, 700));
        run(RECEIPT, "delete", 702);
        assertEquals("false", get(DETAIL, 502, "ismatchereceipt"));
    }

    @Test
    void importAndSchemeRules() {
        assertEquals("[701][702]{}", run(RECEIPT, "fileimport", 701, 702));
        // Of the three query schemes only 950 saves.
        assertEquals("[950][951, 952]{}", run("bei_receiptqueryscheme", "save", 950, 951, 952));
    }
}
