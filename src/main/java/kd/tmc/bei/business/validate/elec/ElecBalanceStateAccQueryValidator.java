/*
 * Permits an operation on a balance reconciliation bill only when its bankstatus is among the
 * allowed codes. Subclasses pass their own codes through the protected constructor.
 */
package kd.tmc.bei.business.validate.elec;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

/**
 * 余额调节表银行状态校验（查询：未提交）
 */
public class ElecBalanceStateAccQueryValidator extends ElecCheckValidator {

    private final List<String> statuses;

    public ElecBalanceStateAccQueryValidator() {
        // The default constructor allows only code A.
        this("A");
    }

    protected ElecBalanceStateAccQueryValidator(String... statuses) {
        this.statuses = Arrays.asList(statuses);
    }

    @Override
    protected String check(DynamicObject bill) {
        // A null status is not in the list, so it fails.
        return statuses.contains(bill.getString("bankstatus")) ? null : ResManager.loadKDString("单据%s的银行状态不允许此操作。",
                "ElecBalanceStateAccQueryValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")});
    }
}
