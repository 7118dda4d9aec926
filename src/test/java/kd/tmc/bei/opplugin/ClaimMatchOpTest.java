/*
 * Drives claim notices, claims, bill matching, refund marks and scheduled matching on transaction
 * details of bei_transdetail_cas, starting each test from the claim-match fixture. State is read
 * back through BusinessDataServiceHelper: detail fields by id, and related bills by their
 * transdetailid link. Several assertions join fields into one string so one comparison checks a
 * whole state, for example "1claimB" for type, way and notice status. Order matters within a test,
 * because each step depends on the state the step before left behind.
 */
package kd.tmc.bei.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import standin.Main;

/** 认领通知、认领、单据匹配、退票与明细调度 */
class ClaimMatchOpTest {

    @BeforeEach
    void load() throws Exception {
        Main.load("src/test/resources/claim-match.json");
    }

    /**
     * Returns only the ids that succeeded; refused ids are left out of the result.
     */
    private static List<Object> ok(String op, Object... ids) {
        return OperationServiceHelper.executeOperate(op, "bei_transdetail_cas", ids, OperateOption.create()).getSuccessPkIds();
    }

    private static List<Object> ids(Object... ids) {
        return Arrays.asList(ids);
    }

    private static String detail(long id, String field) {
        return BusinessDataServiceHelper.loadSingle(id, "bei_transdetail_cas").getString(field);
    }

    /** The bill of that entity linked to the detail, or null. */
    private static DynamicObject bill(String entity, long detailId) {
        return BusinessDataServiceHelper.loadSingleFromCache(entity, "", new QFilter("transdetailid", "=", detailId).toArray());
    }

    @Test
    void claimNoticeAndClaim() {
        // Only detail 1 can get a claim notice. Its notice starts with status A, and the notice's
        // bill number is copied onto the detail.
        assertEquals(ids(1L), ok("noticeclaim", 1L, 2L, 3L, 4L));
        assertEquals("A", bill("bei_claimnotice", 1).getString("claimstatus"));
        assertEquals(bill("bei_claimnotice", 1).getString("billno"), detail(1, "claimnoticebillno"));
        // A detail that already has a notice is not noticed again.
        assertEquals(ids(), ok("transnoticeclaim", 1L));
        assertEquals(ids(1L), ok("claim", 1L, 2L));
        assertEquals("1claimB", detail(1, "receredtype") + detail(1, "receredway") + bill("bei_claimnotice", 1).getString("claimstatus"));
        // The notice cannot be cancelled while the detail is claimed.
        assertEquals(ids(), ok("cancelnoticeclaim", 1L));
        // Matching detail 3 first makes the cancelclaim below fail with exactly one error and
        // leaves detail 3 as matched.
        ok("matchbill", 3L);
        assertEquals(1, OperationServiceHelper.executeOperate("cancelclaim", "bei_transdetail_cas", new Object[]{3L}, OperateOption.create())
                .getAllErrorInfo().size());
        assertEquals("1match", detail(3, "receredtype") + detail(3, "receredway"));
        assertEquals(ids(1L), ok("cancelclaim", 1L));
        assertEquals("0A", detail(1, "receredtype") + bill("bei_claimnotice", 1).getString("claimstatus"));
        // Once the claim is gone the notice can be cancelled: the notice bill is deleted and the
        // detail's notice number becomes empty.
        assertEquals(ids(1L), ok("cancelnoticeclaim", 1L));
        assertNull(bill("bei_claimnotice", 1));
        assertEquals("", detail(1, "claimnoticebillno"));
        // Only the claim wrote a confirm log, so one entry remains.
        assertEquals(1, BusinessDataServiceHelper.load("bei_flowconfirmlog", "", null).length);
    }

    @Test
    void matchBillRuleAndManual() {
        // Manual match accepts 2 only, while matchbill accepts 2 and 3.
        assertEquals(ids(2L), ok("manualmatch", 2L, 3L, 4L));
        assertEquals(ids(2L, 3L), ok("matchbill", 2L, 3L));
        assertEquals("0match", detail(2, "receredtype") + detail(3, "receredway"));
        ok("matchbill", 6L);
        // Rule matching on 4, 1, 2 and 5 leaves 4 claimed, 1 matched, 2 at type 1 and 5 at type 0.
        // It links payment bill 60 to detail 2 and receipt bill 61 to detail 1.
        ok("matchrule", 4L, 1L, 2L, 5L);
        assertEquals("2claim", detail(6, "receredtype") + detail(4, "receredway"));
        assertEquals("match10", detail(1, "receredway") + detail(2, "receredtype") + detail(5, "receredtype"));
        assertEquals(61L, bill("cas_recbill", 1).getPkValue());
        assertEquals(60L, bill("cas_paybill", 2).getPkValue());
    }

    @Test
    void autoMatchSchedules() {
        // Pay auto-match takes 2 and 3 and rec auto-match takes 1, each linking the fixture bill
        // to its detail.
        assertEquals(ids(2L, 3L), ok("payautomatch", 1L, 2L, 3L, 4L));
        assertEquals("matchmatch", detail(2, "receredway") + detail(3, "receredway"));
        assertEquals(60L, bill("cas_paybill", 2).getPkValue());
        assertEquals(ids(1L), ok("recautomatch", 1L, 5L));
        assertEquals(61L, bill("cas_recbill", 1).getPkValue());
    }

    @Test
    void ruleEnterSchedules() {
        // Rule entry on the pay side accepts only 2 and writes a payment bill with rulename R and
        // amount 100. The rec side accepts only 1.
        assertEquals(ids(2L), ok("payruleenter", 1L, 2L, 3L, 5L));
        assertEquals("rule", detail(2, "receredway"));
        assertEquals("R100", bill("cas_paybill", 2).getString("rulename") + bill("cas_paybill", 2).getString("amount"));
        assertEquals(ids(1L), ok("recruleenter", 1L, 2L));
        assertEquals("R", bill("cas_recbill", 1).getString("rulename"));
    }

    @Test
    void refundMarkAndRenote() {
        // The refund steps chain: 5 is marked, 1 cannot be renoted yet, and after 2 is marked
        // (source 1) renote accepts 1. Cancelling the mark clears the source again.
        assertEquals(ids(5L), ok("markrenote", 1L, 5L));
        assertEquals(ids(), ok("renote", 1L));
        assertEquals(ids(2L), ok("markrenote", 2L, 5L));
        assertEquals("1", detail(2, "refundsource"));
        assertEquals(ids(1L), ok("renote", 1L, 4L));
        assertEquals(ids(2L), ok("cancelmarkrenote", 2L, 3L));
        assertEquals("", detail(2, "refundsource"));
    }
}
