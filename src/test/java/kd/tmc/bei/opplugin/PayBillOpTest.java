/*
 * Runs the same pay-status operations against the bank pay, agent pay and transfer bill entities.
 * Before each test the bankpaybill rows are copied into the other two tables, so all three start
 * with the same seven rows. Every operation targets ids 1 to 7, and the checks compare the
 * successful ids and whole columns joined in row order. The loops assert identical outcomes for
 * all three entities, and the entity name is passed as the failure message.
 */
package kd.tmc.bei.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.db.DB;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import standin.Main;

/** 付款单、代发单、转账单的操作：同一组单据复制到三张表 */
class PayBillOpTest {
    static final String[] BILLS = {"bei_bankpaybill", "bei_agentpaybill", "bei_transbill"};

    @BeforeEach
    void load() throws Exception {
        Main.load("src/test/resources/paybill.json");
        // Each copy is a new HashMap, so a change to one table's row does not show up in the other
        // two.
        DB.rows("t_bei_bankpaybill").forEach(r -> {
            DB.put("t_bei_agentpaybill", new HashMap<>(r));
            DB.put("t_bei_transbill", new HashMap<>(r));
        });
    }

    /**
     * Variables come as alternating name and value pairs; an odd count makes vars[i + 1] go past
     * the end of the array.
     */
    static OperationResult run(String entity, String op, String... vars) {
        OperateOption option = OperateOption.create();
        for (int i = 0; i < vars.length; i += 2) {
            option.setVariableValue(vars[i], vars[i + 1]);
        }
        return OperationServiceHelper.executeOperate(op, entity, new Object[]{1L, 2L, 3L, 4L, 5L, 6L, 7L}, option);
    }

    static String ok(String entity, String op, String... vars) {
        return run(entity, op, vars).getSuccessPkIds().toString();
    }

    static String col(String entity, String field) {
        // Values are joined in stored row order, and a missing field shows as "null", for example
        // "E,B,B,E,E,null,B".
        return DB.rows("t_" + entity).stream().map(r -> String.valueOf(r.get(field))).collect(Collectors.joining(","));
    }

    @Test
    void bitBack() {
        for (String e : BILLS) {
            // Bit-back succeeds for 1, 4 and 5, and those rows become E while the others keep
            // their status.
            assertEquals("[1, 4, 5]", ok(e, "bitback"), e);
            assertEquals("E,B,B,E,E,null,B", col(e, "paystatus"), e);
        }
    }

    @Test
    void confirmBitBack() {
        for (String e : BILLS) {
            assertEquals("[1, 4, 5]", ok(e, "confirmbitback"), e);
            // Confirming bit-back on the same rows gives A for 1 and D for 4 and 5.
            assertEquals("A,B,B,D,D,null,B", col(e, "paystatus"), e);
        }
    }

    @Test
    void repay() {
        for (String e : BILLS) {
            OperationResult repay = run(e, "repay");
            assertEquals("[4]", repay.getSuccessPkIds().toString(), e);
            // Six ids fail but eleven errors come back, so some ids report more than one error.
            assertEquals(11, repay.getAllErrorInfo().size(), e);
        }
    }

    @Test
    void syncStatus() {
        for (String e : BILLS) {
            assertEquals("[2, 3, 7]", ok(e, "syncstatus"), e);
            // Sync changes status and bank message only for 2, 3 and 7; row 4's message x is left
            // in place.
            assertEquals("A,C,D,D,D,null,B", col(e, "paystatus"), e);
            assertEquals("null,ok,no,x,null,null,null", col(e, "bankmsg"), e);
        }
    }

    @Test
    void audit() {
        assertEquals("[1, 2, 4, 5, 7]", ok("bei_bankpaybill", "audit"));
        assertEquals("C", DB.table("t_bei_bankpaybill").get(1L).get("billstatus"));
    }

    @Test
    void payUpdateStatus() {
        // Status sync runs first, so updatestatus works on the synced statuses.
        ok("bei_bankpaybill", "syncstatus");
        assertEquals("[2, 3, 4]", ok("bei_bankpaybill", "updatestatus"));
    }

    @Test
    void agentModifyStatus() {
        // modifystatus takes the new status and message from the option variables and applies them
        // to all seven rows.
        assertEquals("[1, 2, 3, 4, 5, 6, 7]", ok("bei_agentpaybill", "modifystatus", "paystatus", "D", "bankmsg", "m"));
        assertEquals("D,D,D,D,D,D,D", col("bei_agentpaybill", "paystatus"));
        assertEquals("m", DB.table("t_bei_agentpaybill").get(6L).get("bankmsg"));
    }

    @Test
    void transUpdateStatus() {
        ok("bei_transbill", "updatestatus", "paystatus", "C");
        assertEquals("C,C,C,C,C,C,C", col("bei_transbill", "paystatus"));
        // The transfer bill's updatestatus to B throws KDBizException instead of reporting per-row
        // errors.
        assertThrows(KDBizException.class, () -> run("bei_transbill", "updatestatus", "paystatus", "B"));
    }

    @Test
    void transSave() {
        ok("bei_transbill", "save");
        // Saving the transfer bill fills row 6's empty status with A and sets the payee account
        // number and name, as row 1 shows.
        assertEquals("A,B,B,D,D,A,B", col("bei_transbill", "paystatus"));
        Map<String, Object> row = DB.table("t_bei_transbill").get(1L);
        assertEquals("A2,N2", row.get("payeeacctnumber") + "," + row.get("payeeacctname"));
    }
}
