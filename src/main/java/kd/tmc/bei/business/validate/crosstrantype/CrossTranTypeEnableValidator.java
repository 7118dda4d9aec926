/*
 * Validates both enable and disable on a business transaction type and tells them apart by the
 * operation key.
 */
package kd.tmc.bei.business.validate.crosstrantype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;

/**
 * 业务交易类型-启用/禁用校验：预置的和已禁用的不能禁用，已启用的不能启用
 */
public class CrossTranTypeEnableValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject tranType) {
        // Any operation key other than disable is treated as enable.
        boolean disable = "disable".equals(getOperateKey());
        boolean enabled = tranType.getBoolean("enable");
        // Order matters: a preset type that is already disabled gets the preset message, not the
        // already-disabled one. Enabling a preset type is not blocked.
        if (disable && tranType.getBoolean("ispreset")) {
            return ResManager.loadKDString("预置的业务交易类型%s不能禁用。", "CrossTranTypeEnableValidator_0", "tmc-bei-business", new Object[]{tranType.getString("number")});
        } else if (disable && !enabled) {
            return ResManager.loadKDString("业务交易类型%s已禁用。", "CrossTranTypeEnableValidator_1", "tmc-bei-business", new Object[]{tranType.getString("number")});
        } else if (!disable && enabled) {
            return ResManager.loadKDString("业务交易类型%s已启用。", "CrossTranTypeEnableValidator_2", "tmc-bei-business", new Object[]{tranType.getString("number")});
        }
        return null;
    }
}
