/*
 * Marks every given bill as bit back (returned), with no condition on its current pay status, and
 * saves them in one call. Subclasses for agent and transfer bills reuse this unchanged.
 */
package kd.tmc.bei.business.opservice.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 退回：付款状态置为已退回
 */
public class BankPayingBitBackService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject bill : bills) {
            bill.set("paystatus", PayStatusEnum.BITBACK.getValue());
        }
        SaveServiceHelper.save(bills);
    }
}
