package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 同步状态校验：只有已提交银行的单据可以同步状态
 */
public class BankPaySyncStatusValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bill = dataEntity.getDataEntity();
            String payStatus = bill.getString("paystatus");
            if (!PayStatusEnum.SUBMITTED.getValue().equals(payStatus)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("单据%s未提交银行，不能同步状态。", "BankPaySyncStatusValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}));
            }
        }
    }
}
