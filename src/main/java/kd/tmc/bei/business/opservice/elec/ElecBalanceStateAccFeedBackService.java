/*
 * Sends the check result of a reconciliation bill back to the bank, and sets bank status C only
 * when the bank replies Boolean true.
 */
package kd.tmc.bei.business.opservice.elec;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 余额调节表反馈银行
 */
public class ElecBalanceStateAccFeedBackService extends ElecBalanceStateAccQueryService {

    @Override
    protected boolean deal(DynamicObject bill) {
        // A null or non-Boolean reply counts as a refusal and makes the base process report the
        // bill.
        boolean accepted = Boolean.TRUE.equals(bank("feedbackStatement", bill.getString("billno"), bill.getString("checkresult")));
        if (accepted) {
            bill.set("bankstatus", "C");
        }
        return accepted;
    }
}
