/*
 * Sets the pay status and bank message from operation parameters on every bill. The status is
 * validated once before any bill changes, so an invalid value stops the whole batch.
 */
package kd.tmc.bei.business.opservice.bankagent;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 修改状态：付款状态和银行返回信息取自操作参数，状态只能为成功或失败
 */
public class BankAgentUpdateStatusService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        String payStatus = operationVariable.get("paystatus");
        // A missing status is null, fails both comparisons and is rejected the same way as an
        // unknown code.
        if (!PayStatusEnum.SUCCESS.getValue().equals(payStatus) && !PayStatusEnum.FAIL.getValue().equals(payStatus)) {
            throw new KDBizException(ResManager.loadKDString("付款状态%s无效，只能为成功(C)或失败(D)。", "BankAgentUpdateStatusService_0", "tmc-bei-business", new Object[]{payStatus}));
        }
        for (DynamicObject bill : bills) {
            bill.set("paystatus", payStatus);
            // The same bankmsg parameter is copied to every bill, and null is allowed.
            bill.set("bankmsg", operationVariable.get("bankmsg"));
        }
        SaveServiceHelper.save(bills);
    }
}
