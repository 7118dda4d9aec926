/*
 * Serves as the base for the reconciliation bank services: process runs deal on every bill,
 * records an error with the bill number for each bill whose deal returns false, then saves all
 * bills, failed ones included. Subclasses override deal to call a different bank method through
 * the shared bank helper, which dispatches to BankService. The default deal fills the book balance
 * from a stored bank balance record covering the period, and fills the bank balance from the
 * bank's answer.
 */
package kd.tmc.bei.business.opservice.elec;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 余额调节表查询银行余额和账户余额；与银行交互的服务基类
 */
public class ElecBalanceStateAccQueryService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject bill : bills) {
            if (!deal(bill)) {
                operationResult.addErrorInfo(new OperateInfo(bill.getPkValue(), ResManager.loadKDString("银行未处理单据%s。",
                        "ElecBalanceStateAccQueryService_0", "tmc-bei-business", new Object[]{bill.getString("billno")})));
            }
        }
        // Saving after the loop also persists the fields that deal set on bills reported as
        // errors.
        SaveServiceHelper.save(bills);
    }

    /** 银行未处理时为 false */
    protected boolean deal(DynamicObject bill) {
        Date period = bill.getDate("period");
        // Picks the bank balance record for this account and currency whose range from bizdate to
        // enddate contains the period date; when none matches, balance is set to null.
        DynamicObject balance = BusinessDataServiceHelper.loadSingleFromCache("bei_bankbalance", "amount", new QFilter("accountbank", "=", bill.getLong("accountbank"))
                .and("currency", "=", bill.getLong("currency")).and("bizdate", "<=", period).and("enddate", ">=", period).toArray());
        bill.set("balance", balance == null ? null : balance.get("amount"));
        bill.set("bankbalance", bank("queryStatement", bill.getString("accountbank.bankaccountnumber"), bill.getString("currency.number"), period));
        // Success depends only on whether the bank returned a balance, so a missing book balance
        // does not fail the bill.
        return bill.get("bankbalance") != null;
    }

    /**
     * Routes each bank call to BankService of the tmc bei app by method name and returns the raw
     * result for the caller to interpret.
     */
    protected static Object bank(String method, Object... args) {
        return DispatchServiceHelper.invokeBizService("tmc", "bei", "BankService", method, args);
    }
}
