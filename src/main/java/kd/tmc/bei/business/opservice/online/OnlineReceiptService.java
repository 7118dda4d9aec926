/*
 * For each transaction detail that has a bank detail id, downloads receipts for its account on its
 * business date and keeps those whose row detailid matches. Each kept receipt is linked to the
 * detail and saved, and all details are saved at the end.
 */
package kd.tmc.bei.business.opservice.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.helper.ElecReceiptHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 联机获取交易明细的回单并关联
 */
public class OnlineReceiptService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            String detailId = detail.getString("detailid");
            // Without a detail id no receipt row can match, so the detail is skipped here but
            // still saved at the end.
            if (detailId == null) {
                continue;
            }
            for (DynamicObject receipt : ElecReceiptHelper.download(detail.getDynamicObject("accountbank"), detail.getDate("bizdate"), detail.getDate("bizdate"),
                    row -> detailId.equals(String.valueOf(row.get("detailid"))))) {
                ElecReceiptHelper.link(receipt, detail);
                SaveServiceHelper.save(new DynamicObject[]{receipt});
            }
        }
        SaveServiceHelper.save(bills);
    }
}
