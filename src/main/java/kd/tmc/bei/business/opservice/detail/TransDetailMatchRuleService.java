/*
 * Ties unconfirmed transaction details without a kdretflag to an existing payment or receipt bill.
 * The direction comes from the debit amount. The first unlinked bill with the same account, amount
 * and opposite unit gets the detail's id, and the detail is then confirmed with the MATCH way.
 */
package kd.tmc.bei.business.opservice.detail;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.validate.detail.OpenTransDetailValidator;
import kd.tmc.bei.common.enums.ReceredWayEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 按规则匹配：待确认且无对方单号的付款（收款）明细关联同账户、金额、对方户名且未关联明细的第一张付款单（收款单）
 */
public class TransDetailMatchRuleService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            // Details with a kdretflag are left to TransDetailMatchBillService and skipped here.
            if (!OpenTransDetailValidator.isOpen(detail) || EmptyUtil.isNoEmpty(detail.getString("kdretflag"))) {
                continue;
            }
            BigDecimal debit = detail.getBigDecimal("debitamount");
            // A positive debit means pay and searches cas_paybill with the debit amount. Anything
            // else searches cas_recbill with the credit amount. For example, debit 0 with credit
            // 80 looks for a receipt bill of 80.
            boolean pay = debit != null && debit.signum() > 0;
            QFilter filter = new QFilter("accountbank", "=", detail.getLong("accountbank"))
                    .and("amount", "=", pay ? debit : detail.getBigDecimal("creditamount"))
                    .and("oppunit", "=", detail.getString("oppunit"));
            DynamicObject bill = Arrays.stream(BusinessDataServiceHelper.load(pay ? "cas_paybill" : "cas_recbill", "id,transdetailid", filter.toArray()))
                    .filter(b -> b.getLong("transdetailid") == 0L).findFirst().orElse(null);
            if (bill != null) {
                bill.set("transdetailid", detail.getPkValue());
                // The bill is updated before the detail is confirmed. Each linked bill then has a
                // confirmed detail unless confirm itself fails.
                SaveServiceHelper.update(bill);
                TransDetailMatchBillService.confirm(detail, ReceredWayEnum.MATCH);
            }
        }
    }
}
