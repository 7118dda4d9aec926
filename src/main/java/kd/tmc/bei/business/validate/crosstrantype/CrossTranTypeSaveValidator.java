/*
 * Requires a number and a name on a business transaction type, and rejects a number that another
 * bei_crosstrantype row already uses.
 */
package kd.tmc.bei.business.validate.crosstrantype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 业务交易类型-保存校验：编码、名称必填，编码唯一
 */
public class CrossTranTypeSaveValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject tranType) {
        String number = tranType.getString("number");
        // Both fields share one message, so it does not say which of them is empty. The uniqueness
        // query runs only after both are present.
        if (EmptyUtil.isEmpty(number) || EmptyUtil.isEmpty(tranType.getString("name"))) {
            return ResManager.loadKDString("编码和名称不能为空。", "CrossTranTypeSaveValidator_0", "tmc-bei-business", new Object[0]);
        }
        // Excluding the type's own id keeps a re-saved type from matching itself.
        QFilter sameNumber = new QFilter("number", "=", number).and("id", "!=", tranType.getLong("id"));
        return QueryServiceHelper.exists("bei_crosstrantype", sameNumber.toArray())
                ? ResManager.loadKDString("编码%s已存在。", "CrossTranTypeSaveValidator_1", "tmc-bei-business", new Object[]{number}) : null;
    }
}
