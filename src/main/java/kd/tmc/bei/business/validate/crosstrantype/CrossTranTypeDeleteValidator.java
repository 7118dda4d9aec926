package kd.tmc.bei.business.validate.crosstrantype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 业务交易类型-删除校验：预置的和已被交易明细引用的不能删除
 */
public class CrossTranTypeDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject tranType = dataEntity.getDataEntity();
            if (tranType.getBoolean("ispreset")) {
                addErrorMessage(dataEntity, ResManager.loadKDString("预置的业务交易类型%s不能删除。", "CrossTranTypeDeleteValidator_0", "tmc-bei-business", new Object[]{tranType.getString("number")}));
            } else if (QueryServiceHelper.exists("bei_transdetail", new QFilter("crosstrantype", "=", tranType.getLong("id")).toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("业务交易类型%s已被交易明细引用，不能删除。", "CrossTranTypeDeleteValidator_1", "tmc-bei-business", new Object[]{tranType.getString("number")}));
            }
        }
    }
}
