package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 重发校验：只有交易失败的单据可以重发
 */
public class BankPayingRepayValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bill = dataEntity.getDataEntity();
            String payStatus = bill.getString("paystatus");
            if (!PayStatusEnum.FAIL.getValue().equals(payStatus)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("单据%s只有交易失败时才能重发。", "BankPayingRepayValidator_0", "tmc-bei-business", new Object[]{bill.getString("billno")}));
            }
        }
    }
}
