/*
 * Allows viewing a receipt only for a detail whose ismatchereceipt flag is set, whatever its
 * confirmation state. The message names the detail by billno.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;

/**
 * 交易明细查看回单校验
 */
public class TransDetailViewReceiptValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject detail) {
        return detail.getBoolean("ismatchereceipt") ? null : ResManager.loadKDString("交易明细%s未关联回单。", "TransDetailViewReceiptValidator_0",
                "tmc-bei-business", new Object[]{detail.getString("billno")});
    }
}
