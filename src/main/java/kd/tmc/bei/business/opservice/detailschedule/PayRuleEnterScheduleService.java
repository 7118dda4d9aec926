/*
 * Turns each transaction detail into a new bill built from its rule. Each bill gets the detail id,
 * rule name, amount, account and opposite unit, is saved on its own, and the detail is then
 * confirmed with the RULE way. The bill entity and the amount field are set by the constructor, so
 * a receipt subclass reuses the same flow.
 */
package kd.tmc.bei.business.opservice.detailschedule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.opservice.detail.TransDetailMatchBillService;
import kd.tmc.bei.common.enums.ReceredWayEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 支出交易明细进单：每条明细按其规则生成一张付款单，明细按规则方式确认
 */
public class PayRuleEnterScheduleService extends AbstractTmcBizOppService {

    /**
     * The entity of the bill created per detail.
     */
    private final String billEntity;
    /**
     * The detail field copied into the bill's amount.
     */
    private final String amountField;

    public PayRuleEnterScheduleService() {
        // Defaults to payment bills funded from the detail's debit amount.
        this("cas_paybill", "debitamount");
    }

    protected PayRuleEnterScheduleService(String billEntity, String amountField) {
        this.billEntity = billEntity;
        this.amountField = amountField;
    }

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            DynamicObject bill = BusinessDataServiceHelper.newDynamicObject(billEntity);
            bill.set("transdetailid", detail.getPkValue());
            bill.set("rulename", detail.get("rulename"));
            bill.set("amount", detail.get(amountField));
            bill.set("accountbank", detail.get("accountbank"));
            bill.set("oppunit", detail.get("oppunit"));
            // Each bill is saved before its detail is confirmed, so a confirmed detail always has
            // a saved bill.
            SaveServiceHelper.save(new DynamicObject[]{bill});
            TransDetailMatchBillService.confirm(detail, ReceredWayEnum.RULE);
        }
    }
}
