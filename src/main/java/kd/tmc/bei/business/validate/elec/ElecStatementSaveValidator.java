/*
 * Checks that the required fields are filled and that no other row of the bill's own entity type
 * matches on all unique fields. The default form does this for account, currency and period.
 */
package kd.tmc.bei.business.validate.elec;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 电子对账单保存校验：账户、币种、期间必填且不重复；必填唯一校验基类
 */
public class ElecStatementSaveValidator extends ElecCheckValidator {

    private final String[] required;
    private final String[] unique;

    public ElecStatementSaveValidator() {
        this(new String[]{"accountbank", "currency", "period"}, "accountbank", "currency", "period");
    }

    protected ElecStatementSaveValidator(String[] required, String... unique) {
        this.required = required;
        this.unique = unique;
    }

    @Override
    protected String check(DynamicObject bill) {
        // One empty field fails the bill. The message lists all required keys joined by commas,
        // not only the missing one.
        if (Arrays.stream(required).anyMatch(key -> EmptyUtil.isEmpty(bill.get(key)))) {
            return ResManager.loadKDString("%s不能为空。", "ElecStatementSaveValidator_0", "tmc-bei-business", new Object[]{String.join(",", required)});
        }
        QFilter same = new QFilter("id", "!=", bill.getLong("id"));
        // period is compared as a date and every other key as its raw value. For example, the
        // default matches id different from its own plus equal accountbank, currency and period.
        Arrays.stream(unique).forEach(key -> same.and(key, "=", "period".equals(key) ? bill.getDate(key) : bill.get(key)));
        // Querying by the bill's own entity name lets subclasses reuse the rule for other
        // entities.
        return QueryServiceHelper.exists(bill.getDataEntityType().getName(), same.toArray())
                ? ResManager.loadKDString("%s相同的单据已存在。", "ElecStatementSaveValidator_1", "tmc-bei-business", new Object[]{String.join(",", unique)}) : null;
    }
}
