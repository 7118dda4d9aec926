package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 强制查询校验：已提交银行的单据须先同步状态
 */
public class BankPayingForceQueryValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bill = dataEntity.getDataEntity();
            String payStatus = bill.getString("paystatus");
            if (PayStatusEnum.SUBMITTED.getValue().equals(payStatus)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("单据%s已提交银行，请先同步交易状态。", "BankPayingForceQueryValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}));
            }
        }
    }
}
