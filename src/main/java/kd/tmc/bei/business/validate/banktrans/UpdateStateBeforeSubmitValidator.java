/*
 * Checks a bill's paystatus before submit. Only the SUCCESS or FAIL codes pass, and a failure also
 * needs a non-empty bankmsg.
 */
package kd.tmc.bei.business.validate.banktrans;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 更新状态保存校验：付款状态须为成功或失败，失败须填写银行返回信息
 */
public class UpdateStateBeforeSubmitValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        String payStatus = bill.getString("paystatus");
        boolean fail = PayStatusEnum.FAIL.getValue().equals(payStatus);
        // Any other code is rejected before the bank message is looked at, including null,
        // UNSUBMIT and SUBMITTED.
        if (!fail && !PayStatusEnum.SUCCESS.getValue().equals(payStatus)) {
            return ResManager.loadKDString("单据%s的付款状态只能更新为成功或失败。", "UpdateStateBeforeSubmitValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")});
        }
        // A success passes even when bankmsg is empty.
        return fail && EmptyUtil.isEmpty(bill.getString("bankmsg"))
                ? ResManager.loadKDString("单据%s交易失败时须填写银行返回信息。", "UpdateStateBeforeSubmitValidator_1", "tmc-bei-business", new Object[]{bill.getString("billno")}) : null;
    }
}
