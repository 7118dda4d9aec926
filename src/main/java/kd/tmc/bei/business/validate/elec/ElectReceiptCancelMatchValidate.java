/*
 * Allows cancelling a match only for an electronic receipt whose ismatch flag is set. The message
 * names the receipt by its receiptno.
 */
package kd.tmc.bei.business.validate.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

/**
 * 电子回单取消关联匹配校验
 */
public class ElectReceiptCancelMatchValidate extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject receipt) {
        return receipt.getBoolean("ismatch") ? null : ResManager.loadKDString("电子回单%s未关联匹配。", "ElectReceiptCancelMatchValidate_0",
                "tmc-bei-business", new Object[]{receipt.getString("receiptno")});
    }
}
