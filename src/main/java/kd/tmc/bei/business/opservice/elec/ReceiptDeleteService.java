/*
 * Clears the receipt-match flag on the transaction details referenced by the given receipts,
 * except for details still referenced by a receipt outside the given set.
 */
package kd.tmc.bei.business.opservice.elec;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 电子回单删除：清除明细的关联标记，所选以外的回单仍关联的明细除外
 */
public class ReceiptDeleteService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Gathers every referenced detail id across all the given receipts; duplicates are kept,
        // and in an in filter they have no effect.
        List<Object> detailIds = Arrays.stream(bills).flatMap(bill -> bill.getDynamicObjectCollection("matchdetailentry").stream())
                .map(entry -> entry.get("e_transdetailid")).collect(Collectors.toList());
        // Finds the details that other receipts still reference, so deleting one of two receipts
        // for the same detail leaves that detail marked.
        Set<Long> stillLinked = QueryServiceHelper.query("bei_elecreceipt", "matchdetailentry.e_transdetailid",
                new QFilter("matchdetailentry.e_transdetailid", "in", detailIds).and("id", "not in",
                        Arrays.stream(bills).map(DynamicObject::getPkValue).toArray()).toArray())
                .stream().map(row -> row.getLong("matchdetailentry.e_transdetailid")).collect(Collectors.toSet());
        DynamicObject[] details = BusinessDataServiceHelper.load("bei_transdetail_cas", "id",
                new QFilter("id", "in", detailIds).and("id", "not in", stillLinked).toArray());
        // Only this flag changes here; the receipts themselves are neither modified nor saved by
        // this service.
        Arrays.stream(details).forEach(detail -> detail.set("ismatchereceipt", false));
        SaveServiceHelper.save(details);
    }
}
