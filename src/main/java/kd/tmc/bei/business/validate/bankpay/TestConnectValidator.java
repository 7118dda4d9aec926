/*
 * Asks BankService to test the connection for the bill's payment account number, and reports a
 * failure unless the reply is Boolean true.
 */
package kd.tmc.bei.business.validate.bankpay;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;

/**
 * 连接测试：付款账户须能连通银行
 */
public class TestConnectValidator extends ElecCheckValidator {

    @Override
    protected String check(DynamicObject bill) {
        String accountNumber = bill.getString("accountbank.bankaccountnumber");
        // A null or non-Boolean reply counts as failure, and the message names the account number
        // rather than the bill number.
        return Boolean.TRUE.equals(DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", "testConnect", accountNumber)) ? null
                : ResManager.loadKDString("付款账户%s连接银行失败。", "TestConnectValidator_0", "tmc-bei-business", new Object[]{accountNumber});
    }
}
