/*
 * Accepts an open detail of either direction that has an empty kdretflag. The open-state message
 * comes first.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 流水手工匹配校验：待确认且未关联单据
 */
public class TransDetailManualMatchValidator extends OpenTransDetailValidator {

    public TransDetailManualMatchValidator() {
        super(null);
    }

    @Override
    protected String check(DynamicObject detail) {
        return first(super.check(detail), noRetFlag(detail));
    }
}
