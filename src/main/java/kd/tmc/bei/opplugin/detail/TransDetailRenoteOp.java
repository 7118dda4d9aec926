/*
 * Prepares the refund operation on transaction details: it widens the set of fields the operation
 * requests and registers a single refund validator on the operation's event arguments.
 */
package kd.tmc.bei.opplugin.detail;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.tmc.bei.business.validate.detail.TransDetailRenoteValidator;

/**
 * 交易明细--退票 业务插件
 *
 */
public class TransDetailRenoteOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // The keys are appended to the event's own list, so they add to whatever keys it already
        // holds. company.id reaches the id through the company reference.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("receredtype");
        fieldKeys.add("accountbank");
        fieldKeys.add("company.id");
        fieldKeys.add("bank");
        fieldKeys.add("oppbanknumber");
        fieldKeys.add("oppunit");
        fieldKeys.add("oppbank");
        fieldKeys.add("currency");
        fieldKeys.add("creditamount");
        fieldKeys.add("bizdate");
        fieldKeys.add("refundsource");
        fieldKeys.add("debitamount");
    }

    /**
     * 交易明细-退票校验器
     *
     * @param e
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        // Each call adds a newly created validator object.
        e.addValidator(new TransDetailRenoteValidator());
    }
}
