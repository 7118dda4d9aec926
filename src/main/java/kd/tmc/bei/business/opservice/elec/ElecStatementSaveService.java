/*
 * Totals a statement's entries by direction and derives its end balance; the sum and amount
 * helpers here are also used by the reconciliation services.
 */
package kd.tmc.bei.business.opservice.elec;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.common.enums.BalanceDirectionEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 电子对账单保存：汇总借贷，计算期末余额
 */
public class ElecStatementSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject bill : bills) {
            bill.set("creditamount", sum(bill, BalanceDirectionEnum.CREDIT, null));
            bill.set("debitamount", sum(bill, BalanceDirectionEnum.DEBIT, null));
            // The end balance is start plus credits minus debits; for example, 500 + 300 - 120 =
            // 680, and blank fields count as zero.
            bill.set("endbalance", amount(bill, "startbalance").add(amount(bill, "creditamount")).subtract(amount(bill, "debitamount")));
        }
    }

    /** 该方向（及 e_side）的分录金额合计 */
    static BigDecimal sum(DynamicObject bill, BalanceDirectionEnum direction, String side) {
        // A null side takes all entries of the direction, otherwise only entries whose e_side
        // equals it; when nothing matches, reduce returns zero.
        return bill.getDynamicObjectCollection("entryentity").stream()
                .filter(entry -> direction.getValue().equals(entry.getString("e_balancedirection")) && (side == null || side.equals(entry.getString("e_side"))))
                .map(entry -> amount(entry, "e_amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** 空为零 */
    static BigDecimal amount(DynamicObject obj, String key) {
        // Returning zero for null lets callers chain add and subtract without null checks.
        BigDecimal value = obj.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }
}
