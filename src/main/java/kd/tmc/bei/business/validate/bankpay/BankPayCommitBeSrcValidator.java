/*
 * Rejects a bill whose source bill type is set but whose source bill id no longer exists in that
 * entity; bills without a source type pass.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 提交银企源单校验：有源单的单据，源单须仍然存在
 */
public class BankPayCommitBeSrcValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        String srcType = bill.getString("sourcebilltype");
        // The source type is used directly as the entity to query, and the result is the error
        // text when the record is missing, otherwise null.
        return EmptyUtil.isNoEmpty(srcType) && !QueryServiceHelper.exists(srcType, new QFilter("id", "=", bill.getLong("sourcebillid")).toArray())
                ? ResManager.loadKDString("单据%s的源单已不存在。", "BankPayCommitBeSrcValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}) : null;
    }
}
