/*
 * Sets or clears the refundsource flag on transaction details: the operation key markrenote writes
 * 1, and any other key writes an empty string. TransDetailMarkRenoteTagValidator is registered as
 * the validator, and the flag is written for each record the transaction step receives.
 */
package kd.tmc.bei.opplugin.detail;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.validate.detail.TransDetailMarkRenoteTagValidator;

public class TransDetailMarkRenoteTagOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // super.onPreparePropertys is not called here, unlike in TransDetailDeleteClearOp; only
        // these four keys are added.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("id");
        fieldKeys.add("refundsource");
        fieldKeys.add("receredtype");
        fieldKeys.add("claimnoticebillno");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new TransDetailMarkRenoteTagValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        String operationKey = e.getOperationKey();
        // Example: key markrenote sets 1, and any other key, including null, sets an empty string,
        // because equals is called on the literal.
        String refundSource = "markrenote".equals(operationKey) ? "1" : "";
        for (DynamicObject transBill : e.getDataEntities()) {
            transBill.set("refundsource", refundSource);
            // Each detail is written with its own update call rather than one batch call.
            SaveServiceHelper.update(transBill);
        }
    }
}
