/*
 * Adds to the parent's open-detail check a rule that the detail must carry a claim notice bill
 * number; the constructor passes null to the parent.
 */
package kd.tmc.bei.business.validate.banktrans;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.bei.business.validate.detail.OpenTransDetailValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细认领校验：待确认且已推送认领通知
 */
public class TransDetailClaimValidator extends OpenTransDetailValidator {

    public TransDetailClaimValidator() {
        super(null);
    }

    @Override
    protected String check(DynamicObject detail) {
        // An empty or missing claimnoticebillno produces this rule's message alongside the
        // parent's result.
        return first(super.check(detail), EmptyUtil.isNoEmpty(detail.getString("claimnoticebillno")) ? null
                : message("交易明细%s未推送认领通知。", "TransDetailClaimValidator_0", detail));
    }
}
