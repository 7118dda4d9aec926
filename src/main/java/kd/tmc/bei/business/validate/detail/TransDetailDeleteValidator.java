package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细删除校验：只能删除待确认、未发起认领通知且非银企下载的明细
 */
public class TransDetailDeleteValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            String error = check(dataEntity.getDataEntity());
            if (error != null) {
                addErrorMessage(dataEntity, error);
            }
        }
    }

    /**
     * The reason the detail is refused, or null.
     */
    protected String check(DynamicObject detail) {
        Object[] billno = {detail.getString("billno")};
        if (!isOpen(detail)) {
            return ResManager.loadKDString("交易明细%s已确认，不能删除。", "TransDetailDeleteValidator_0", "tmc-bei-business", billno);
        }
        if (EmptyUtil.isNoEmpty(detail.getString("claimnoticebillno"))) {
            return ResManager.loadKDString("交易明细%s已发起认领通知，不能删除。", "TransDetailDeleteValidator_1", "tmc-bei-business", billno);
        }
        return checkSource(detail, billno);
    }

    /**
     * The rule on the detail's source: one from the bank is kept.
     */
    protected String checkSource(DynamicObject detail, Object[] billno) {
        return DataSourceEnum.BEI.getValue().equals(detail.getString("datasource"))
                ? ResManager.loadKDString("交易明细%s来自银企接口，不能删除。", "TransDetailDeleteValidator_2", "tmc-bei-business", billno) : null;
    }

    /**
     * A detail is open while it waits for confirmation; an imported one has no state yet.
     */
    protected static boolean isOpen(DynamicObject detail) {
        String receredType = detail.getString("receredtype");
        return EmptyUtil.isEmpty(receredType) || ReceredTypeEnum.UNRECERED.getValue().equals(receredType);
    }
}
