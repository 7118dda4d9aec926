/*
 * Allows deleting a transaction detail only when it was imported and is still open. The first
 * failing rule gives the message, which names the detail by its detailid.
 */
package kd.tmc.bei.business.validate.banktrans;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.detail.OpenTransDetailValidator;
import kd.tmc.bei.common.enums.DataSourceEnum;

/**
 * 交易明细删除导入数据校验：只能删除导入的待确认明细
 */
public class TransDetailImportDeleteValidator extends OpenTransDetailValidator {

    public TransDetailImportDeleteValidator() {
        // No amount field is passed, but check here overrides the parent rule and relies only on
        // the static isOpen test.
        super(null);
    }

    @Override
    protected String check(DynamicObject detail) {
        Object[] detailId = {detail.getString("detailid")};
        if (!DataSourceEnum.IMPORT.getValue().equals(detail.getString("datasource"))) {
            return ResManager.loadKDString("交易明细%s不是导入的数据，不能删除。", "TransDetailImportDeleteValidator_0", "tmc-bei-business", detailId);
        }
        return isOpen(detail) ? null
                : ResManager.loadKDString("交易明细%s已确认，不能删除。", "TransDetailImportDeleteValidator_1", "tmc-bei-business", detailId);
    }
}
