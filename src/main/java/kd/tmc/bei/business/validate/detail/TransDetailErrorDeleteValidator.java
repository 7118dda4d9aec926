/*
 * Keeps the parent's open and claim-notice rules but swaps the source rule for one that blocks
 * details with ismatchereceipt set.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 交易明细异常删除校验：任何来源的明细均可删除，但须待确认、未发起认领通知且未匹配电子回单
 */
public class TransDetailErrorDeleteValidator extends TransDetailDeleteValidator {

    @Override
    protected String checkSource(DynamicObject detail) {
        return detail.getBoolean("ismatchereceipt")
                ? message("交易明细%s已匹配电子回单，不能删除。", "TransDetailErrorDeleteValidator_0", detail) : null;
    }
}
