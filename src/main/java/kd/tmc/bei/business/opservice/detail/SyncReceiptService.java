/*
 * Links transaction details to electronic receipts by calling ElecReceiptHelper.match with
 * bei_elecreceipt as the other entity. The details are therefore the bills side, and each matching
 * receipt records the detail.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.business.helper.ElecReceiptHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 交易明细关联电子回单
 */
public class SyncReceiptService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        ElecReceiptHelper.match(bills, "bei_elecreceipt");
    }
}
