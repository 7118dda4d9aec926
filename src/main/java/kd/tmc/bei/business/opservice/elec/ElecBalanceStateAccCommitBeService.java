/*
 * Sends a reconciliation bill to the bank through the inherited bank dispatch, and sets bank
 * status B only when the bank answers Boolean true.
 */
package kd.tmc.bei.business.opservice.elec;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 余额调节表提交银行
 */
public class ElecBalanceStateAccCommitBeService extends ElecBalanceStateAccQueryService {

    @Override
    protected boolean deal(DynamicObject bill) {
        // Any reply other than Boolean.TRUE, including null or a non-Boolean value, counts as not
        // accepted, so the base process records an error and bankstatus is left as it was.
        boolean accepted = Boolean.TRUE.equals(bank("commitStatement", bill.getString("billno"), bill.getString("accountbank.bankaccountnumber"),
                bill.getString("currency.number"), bill.getDate("period"), bill.getString("checkresult")));
        if (accepted) {
            bill.set("bankstatus", "B");
        }
        return accepted;
    }
}
