/*
 * Confirms transaction details that can be tied to a bank payment bill. A detail is confirmed with
 * the MATCH way only when OpenTransDetailValidator.isOpen accepts it, its kdretflag is non-empty,
 * and a bei_bankpaybill with that bill number exists. The static confirm is shared with the
 * rule-based matching and rule entry services.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.validate.detail.OpenTransDetailValidator;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.bei.common.enums.ReceredWayEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 单据匹配交易流水：待确认且对方单号（kdretflag）为银企付款单单号的明细按匹配方式确认
 */
public class TransDetailMatchBillService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            String retFlag = detail.getString("kdretflag");
            // The in-memory checks run first, so a detail that fails them never triggers the
            // existence query.
            if (OpenTransDetailValidator.isOpen(detail) && EmptyUtil.isNoEmpty(retFlag)
                    && QueryServiceHelper.exists("bei_bankpaybill", new QFilter("billno", "=", retFlag).toArray())) {
                confirm(detail, ReceredWayEnum.MATCH);
            }
        }
    }

    /** 明细置为已确认，确认方式为 way，保存 */
    public static void confirm(DynamicObject detail, ReceredWayEnum way) {
        // The detail is marked recorded with the given way and updated on its own. A failure later
        // in a caller's loop does not undo earlier confirmations.
        detail.set("receredtype", ReceredTypeEnum.RECERED.getValue());
        detail.set("receredway", way.getValue());
        SaveServiceHelper.update(detail);
    }
}
