/*
 * Pushes each transaction detail out for claiming. For each detail, one claim notice is created
 * with status "A" and fields copied from the detail, and it is saved at once. The notice number is
 * written back onto the detail. All details are updated together after the loop.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 推送认领：每条明细生成一张待认领的认领通知，通知单号记入明细
 */
public class NoticeClaimService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            DynamicObject notice = BusinessDataServiceHelper.newDynamicObject("bei_claimnotice");
            // The notice number is "CN" plus the detail's bill number, so detail "T001" gives
            // "CNT001". Running this twice for one detail creates a second notice with the same
            // number.
            notice.set("billno", "CN" + detail.getString("billno"));
            notice.set("transdetailid", detail.getPkValue());
            notice.set("accountbank", detail.get("accountbank"));
            notice.set("amount", detail.get("creditamount"));
            notice.set("oppunit", detail.get("oppunit"));
            notice.set("bizdate", detail.get("bizdate"));
            // "A" is not the "B" status that CancelNoticeClaimService refuses to withdraw, so a
            // fresh notice can still be cancelled.
            notice.set("claimstatus", "A");
            SaveServiceHelper.save(new DynamicObject[]{notice});
            detail.set("claimnoticebillno", notice.getString("billno"));
        }
        SaveServiceHelper.update(bills);
    }
}
