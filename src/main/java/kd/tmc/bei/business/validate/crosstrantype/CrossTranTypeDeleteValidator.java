/*
 * Blocks deleting a business transaction type that is preset, or that any bei_transdetail row
 * points to through crosstrantype.
 */
package kd.tmc.bei.business.validate.crosstrantype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;

/**
 * 业务交易类型-删除校验：预置的和已被交易明细引用的不能删除
 */
public class CrossTranTypeDeleteValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject tranType) {
        // Preset is tested first, so a preset type gets this message without the database query.
        if (tranType.getBoolean("ispreset")) {
            return ResManager.loadKDString("预置的业务交易类型%s不能删除。", "CrossTranTypeDeleteValidator_0", "tmc-bei-business", new Object[]{tranType.getString("number")});
        }
        // exists only asks whether a matching row is there, so the number of referencing details
        // does not matter.
        return QueryServiceHelper.exists("bei_transdetail", new QFilter("crosstrantype", "=", tranType.getLong("id")).toArray())
                ? ResManager.loadKDString("业务交易类型%s已被交易明细引用，不能删除。", "CrossTranTypeDeleteValidator_1", "tmc-bei-business", new Object[]{tranType.getString("number")}) : null;
    }
}
