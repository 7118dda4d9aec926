/*
 * Reads the bank's verdict on a submitted reconciliation bill: confirmed sets bank status D, and
 * rejected sets E and stores the bank's message.
 */
package kd.tmc.bei.business.opservice.elec;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 余额调节表同步银行确认或退回结果
 */
public class ElecBalanceStateAccSyncService extends ElecBalanceStateAccQueryService {

    @Override
    protected boolean deal(DynamicObject bill) {
        Map<?, ?> state = (Map<?, ?>) bank("syncStatement", bill.getString("billno"));
        if ("confirmed".equals(state.get("state"))) {
            bill.set("bankstatus", "D");
        } else if ("rejected".equals(state.get("state"))) {
            bill.set("bankstatus", "E");
            bill.set("bankmsg", state.get("msg"));
        }
        // Any state other than unknown counts as handled, even one that changes no field; unknown
        // makes the base service report an error.
        return !"unknown".equals(state.get("state"));
    }
}
