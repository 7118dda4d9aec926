/*
 * Links each unmatched entry of a reconciliation bill to a transaction detail of the same account
 * and currency whose amount in the entry's direction equals the entry amount. A set of detail ids
 * already linked by any reconciliation bill keeps a detail from being linked twice, both across
 * bills and within this run. The bills are saved at the end.
 */
package kd.tmc.bei.business.opservice.elec;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

import static kd.tmc.bei.business.opservice.elec.ElecStatementSaveService.amount;

/**
 * 余额调节表未达账关联交易明细
 */
public class ElecBalanceStateMatchService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Loads entries of every reconciliation bill with no filter, so the set also holds ids
        // already linked by the bills being processed.
        Set<Long> linked = Arrays.stream(BusinessDataServiceHelper.load("bei_elecbalancestate", "entryentity", null))
                .flatMap(state -> state.getDynamicObjectCollection("entryentity").stream()).map(entry -> entry.getLong("e_transdetailid")).collect(Collectors.toSet());
        for (DynamicObject bill : bills) {
            DynamicObject[] details = BusinessDataServiceHelper.load("bei_transdetail_cas", "id",
                    new QFilter("accountbank", "=", bill.getLong("accountbank")).and("currency", "=", bill.getLong("currency")).toArray());
            for (DynamicObject entry : bill.getDynamicObjectCollection("entryentity")) {
                // The entry's direction value is joined with amount to name the detail field that
                // is compared.
                String amountKey = entry.getString("e_balancedirection") + "amount";
                for (DynamicObject detail : details) {
                    // Order matters: linked.add runs last, so a detail id is claimed only when the
                    // entry is still unmatched and the amounts agree, and once the entry's match
                    // flag is set, later details are skipped for it.
                    if (!entry.getBoolean("e_ismatch") && amount(entry, "e_amount").compareTo(amount(detail, amountKey)) == 0 && linked.add(detail.getLong("id"))) {
                        entry.set("e_transdetailid", detail.getLong("id"));
                        entry.set("e_ismatch", "1");
                    }
                }
            }
        }
        SaveServiceHelper.save(bills);
    }
}
