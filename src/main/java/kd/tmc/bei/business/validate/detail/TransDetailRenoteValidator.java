/*
 * Accepts a refund on an open, not yet refunded receipt detail only when a matching payment detail
 * with refundsource 1 already exists in bei_transdetail_cas.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 交易明细退票校验：待确认、未退票的收款明细，且同账户、币别、对方账号和金额的付款明细在其日期前已标记退票
 */
public class TransDetailRenoteValidator extends OpenTransDetailValidator {

    public TransDetailRenoteValidator() {
        super("creditamount");
    }

    @Override
    protected String check(DynamicObject detail) {
        String message = first(super.check(detail), detail.getBoolean("isrefund")
                ? message("交易明细%s已退票。", "TransDetailRenoteValidator_0", detail) : null);
        // Returning here skips the database query when a local rule already fails.
        if (message != null) {
            return message;
        }
        // The payment must share account, currency and oppbanknumber, and its debit must equal
        // this credit (e.g. credit 500 matches debit 500). Its bizdate must be on or before this
        // detail's.
        QFilter filter = new QFilter("accountbank", "=", detail.getLong("accountbank"))
                .and("currency", "=", detail.getLong("currency"))
                .and("oppbanknumber", "=", detail.getString("oppbanknumber"))
                .and("debitamount", "=", detail.getBigDecimal("creditamount"))
                .and("refundsource", "=", "1")
                .and("bizdate", "<=", detail.getDate("bizdate"));
        return QueryServiceHelper.exists("bei_transdetail_cas", filter.toArray()) ? null
                : message("交易明细%s没有已标记退票的付款明细。", "TransDetailRenoteValidator_1", detail);
    }
}
