package kd.tmc.bei.business.validate.crosstrantype;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 业务交易类型-保存校验：编码、名称必填，编码唯一
 */
public class CrossTranTypeSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject tranType = dataEntity.getDataEntity();
            String number = tranType.getString("number");
            if (EmptyUtil.isEmpty(number) || EmptyUtil.isEmpty(tranType.getString("name"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编码和名称不能为空。", "CrossTranTypeSaveValidator_0", "tmc-bei-business", new Object[0]));
                continue;
            }
            QFilter sameNumber = new QFilter("number", "=", number).and("id", "!=", tranType.getLong("id"));
            if (QueryServiceHelper.exists("bei_crosstrantype", sameNumber.toArray())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("编码%s已存在。", "CrossTranTypeSaveValidator_1", "tmc-bei-business", new Object[]{number}));
            }
        }
    }
}
