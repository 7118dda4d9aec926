/*
 * Allows deleting an open detail that has no claim notice and passes checkSource. Subclasses
 * replace checkSource to change the source rule.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.bei.common.enums.DataSourceEnum;

/**
 * 交易明细删除校验：只能删除待确认、未发起认领通知且非银企下载的明细
 */
public class TransDetailDeleteValidator extends OpenTransDetailValidator {

    public TransDetailDeleteValidator() {
        super(null);
    }

    @Override
    protected String check(DynamicObject detail) {
        // Messages are reported in this order: open state, then claim notice, then source.
        return first(super.check(detail), noNotice(detail), checkSource(detail));
    }

    /**
     * The rule on the detail's source: one from the bank is kept.
     */
    protected String checkSource(DynamicObject detail) {
        return DataSourceEnum.BEI.getValue().equals(detail.getString("datasource"))
                ? message("交易明细%s来自银企接口，不能删除。", "TransDetailDeleteValidator_0", detail) : null;
    }
}
