/*
 * Recomputes both sides of each reconciliation bill from its unmatched entries and flags whether
 * they agree; the fields change in memory and this service does not save them itself.
 */
package kd.tmc.bei.business.opservice.elec;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

import static kd.tmc.bei.business.opservice.elec.ElecStatementSaveService.amount;
import static kd.tmc.bei.business.opservice.elec.ElecStatementSaveService.sum;
import static kd.tmc.bei.common.enums.BalanceDirectionEnum.CREDIT;
import static kd.tmc.bei.common.enums.BalanceDirectionEnum.DEBIT;

/**
 * 余额调节表修改：按未达账调节双方余额并比较
 */
public class ElecBalanceStateAccUpdateService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject bill : bills) {
            // Entries whose side is company adjust the bank balance, with credits added and debits
            // subtracted; for example, bank 1000 with a company credit of 200 and a company debit
            // of 50 gives 1150.
            BigDecimal adjBankBalance = amount(bill, "bankbalance").add(sum(bill, CREDIT, "company")).subtract(sum(bill, DEBIT, "company"));
            // Entries whose side is bank adjust the book balance the same way; blank balances
            // count as zero.
            BigDecimal adjBalance = amount(bill, "balance").add(sum(bill, CREDIT, "bank")).subtract(sum(bill, DEBIT, "bank"));
            bill.set("adjbankbalance", adjBankBalance);
            bill.set("adjbalance", adjBalance);
            // checkresult is 1 only when the two adjusted amounts are numerically equal; compareTo
            // ignores scale, so 100.0 and 100.00 match.
            bill.set("checkresult", adjBankBalance.compareTo(adjBalance) == 0 ? "1" : "0");
        }
    }
}
