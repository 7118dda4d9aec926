package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 连接测试：付款账户须能连通银行
 */
public class TestConnectValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject bill = dataEntity.getDataEntity();
            String accountNumber = bill.getString("accountbank.bankaccountnumber");
            if (!Boolean.TRUE.equals(DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", "testConnect", accountNumber))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("付款账户%s连接银行失败。", "TestConnectValidator_0", "tmc-bei-business", new Object[]{accountNumber}));
            }
        }
    }
}
