/*
 * Deletes bank account balance records. Before the delete transaction, BalanceHelper.deleteBalance
 * receives the records being deleted and fills a list of other balances, which is then saved as an
 * update.
 */
package kd.tmc.bei.opplugin.balance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.helper.BalanceHelper;

/**
 * 银行账户余额删除
 */
public class BalanceDeleteOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // The account, currency, business date and end date are added to the loaded fields so that
        // deleteBalance can read them from the records being deleted.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("accountbank");
        fieldKeys.add("currency");
        fieldKeys.add("bizdate");
        fieldKeys.add("enddate");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        List<DynamicObject> updateBalanceList = new ArrayList<>(10);
        // deleteBalance adds records to updateBalanceList. The update runs only when it added
        // some, and it runs before the delete transaction begins.
        BalanceHelper.deleteBalance(Arrays.stream(e.getDataEntities()).collect(Collectors.toList()), updateBalanceList);
        if(updateBalanceList.size() > 0) {
            SaveServiceHelper.update(updateBalanceList.toArray(new DynamicObject[0]));
        }
    }
}
