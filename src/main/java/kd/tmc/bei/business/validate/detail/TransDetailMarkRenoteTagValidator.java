/*
 * Handles both marking a payment detail as refunded and removing that mark, chosen by the
 * operation key.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 退票标记校验：标记须为待确认、未推送认领通知且未标记的付款明细；取消须已标记
 */
public class TransDetailMarkRenoteTagValidator extends OpenTransDetailValidator {

    public TransDetailMarkRenoteTagValidator() {
        super("debitamount");
    }

    @Override
    protected String check(DynamicObject detail) {
        // Any key other than markrenote is treated as unmark. Unmark only needs refundsource equal
        // to 1 and skips the open and direction rules.
        if (!"markrenote".equals(getOperateKey())) {
            return "1".equals(detail.getString("refundsource")) ? null
                    : message("交易明细%s未标记退票。", "TransDetailMarkRenoteTagValidator_0", detail);
        }
        return first(super.check(detail), noNotice(detail), EmptyUtil.isEmpty(detail.getString("refundsource")) ? null
                : message("交易明细%s已标记退票。", "TransDetailMarkRenoteTagValidator_1", detail));
    }
}
