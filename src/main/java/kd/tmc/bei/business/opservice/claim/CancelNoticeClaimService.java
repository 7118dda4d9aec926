/*
 * Withdraws claim notices for transaction details. For each detail, the notices that reference it
 * are loaded. If any has claim status "B", an error is recorded for that detail and the detail is
 * skipped. Otherwise every notice of the detail is deleted and its notice number cleared. Each
 * detail is handled and updated on its own, so one blocked detail does not stop the rest.
 */
package kd.tmc.bei.business.opservice.claim;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 撤销认领通知：删除待认领的通知并清空明细的通知单号；通知已认领的明细记为错误
 */
public class CancelNoticeClaimService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            // The same filter serves both the status check and the delete, so the delete removes
            // exactly the notices that were checked.
            QFilter[] filters = new QFilter("transdetailid", "=", detail.getPkValue()).toArray();
            if (Arrays.stream(BusinessDataServiceHelper.load("bei_claimnotice", "claimstatus", filters))
                    .anyMatch(notice -> "B".equals(notice.getString("claimstatus")))) {
                operationResult.addErrorInfo(new OperateInfo(detail.getPkValue(), ResManager.loadKDString("交易明细%s的认领通知已被认领，不能撤销。",
                        "CancelNoticeClaimService_0", "tmc-bei-business", new Object[]{detail.getString("billno")})));
                // The detail keeps its notice number and notices when it is skipped.
                continue;
            }
            DeleteServiceHelper.delete("bei_claimnotice", filters);
            detail.set("claimnoticebillno", "");
            // update writes each detail right after its notices are deleted, not in a batch at the
            // end.
            SaveServiceHelper.update(detail);
        }
    }
}
