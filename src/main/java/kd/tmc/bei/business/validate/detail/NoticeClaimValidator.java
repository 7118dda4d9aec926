/*
 * Accepts an open receipt detail, one with creditamount above zero, that has no claimnoticebillno
 * and no kdretflag. The message of the first failing rule is returned.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 推送认领校验：待确认的收款明细，未推送认领通知且未关联单据
 */
public class NoticeClaimValidator extends OpenTransDetailValidator {

    public NoticeClaimValidator() {
        super("creditamount");
    }

    @Override
    protected String check(DynamicObject detail) {
        return first(super.check(detail), noNotice(detail), noRetFlag(detail));
    }
}
