/*
 * Prepares transfer bills during save. It gives an empty pay status the unsubmitted value and
 * copies the payee account's number and name onto the bill. It only changes the bills in memory
 * and does not save them itself.
 */
package kd.tmc.bei.business.opservice.banktrans;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 转账单保存：默认付款状态为未提交，带出收款账号和户名
 */
public class BankTransSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject bill : bills) {
            // An existing status is kept, so saving again does not reset a submitted bill.
            if (EmptyUtil.isEmpty(bill.getString("paystatus"))) {
                bill.set("paystatus", PayStatusEnum.UNSUBMIT.getValue());
            }
            DynamicObject payee = bill.getDynamicObject("payeeacctbank");
            // With a payee account, the number and name are overwritten on every save so they
            // follow the referenced account. Without one, the old values stay.
            if (payee != null) {
                bill.set("payeeacctnumber", payee.getString("bankaccountnumber"));
                bill.set("payeeacctname", payee.getString("acctname"));
            }
        }
    }
}
