/*
 * Runs check on each data entity in turn and records any non-null message as that entity's error.
 * One bad bill does not stop the others from being checked.
 */
package kd.tmc.bei.business.validate.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 逐张单据校验的基类
 */
public abstract class ElecCheckValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            String message = check(dataEntity.getDataEntity());
            if (message != null) {
                addErrorMessage(dataEntity, message);
            }
        }
    }

    /** 错误信息或 null */
    protected abstract String check(DynamicObject bill);
}
