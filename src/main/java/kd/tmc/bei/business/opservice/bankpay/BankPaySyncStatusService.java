/*
 * Updates pay status from the bank. All bill numbers go to the bank service in one call, which
 * returns a map from bill number to state and message. Only bills whose state is success or fail
 * get a new pay status and message. Every bill is saved whether or not it changed.
 */
package kd.tmc.bei.business.opservice.bankpay;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.PayStatusEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 同步状态：向银行查询交易结果，成功或失败的单据更新付款状态和银行返回信息
 */
public class BankPaySyncStatusService extends AbstractTmcBizOppService {

    @Override
    @SuppressWarnings("unchecked")
    public void process(DynamicObject[] bills) throws KDException {
        Map<String, Map<String, String>> states = (Map<String, Map<String, String>>) DispatchServiceHelper.invokeBizService("tmc", "bei",
                "BankService", "queryPayState", Arrays.stream(bills).map(bill -> bill.getString("billno")).collect(Collectors.toList()));
        for (DynamicObject bill : bills) {
            Map<String, String> state = states.get(bill.getString("billno"));
            // A bill missing from the response, or with any other state such as pending, keeps its
            // current status and message.
            String bankState = state == null ? null : state.get("state");
            if ("success".equals(bankState) || "fail".equals(bankState)) {
                bill.set("paystatus", ("success".equals(bankState) ? PayStatusEnum.SUCCESS : PayStatusEnum.FAIL).getValue());
                bill.set("bankmsg", state.get("msg"));
            }
        }
        SaveServiceHelper.save(bills);
    }
}
