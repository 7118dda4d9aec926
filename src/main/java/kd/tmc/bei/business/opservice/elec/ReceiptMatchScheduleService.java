/*
 * Hands all bills at once to the receipt helper, which matches them against the
 * bei_transdetail_cas entity.
 */
package kd.tmc.bei.business.opservice.elec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.business.helper.ElecReceiptHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 电子回单关联交易明细
 */
public class ReceiptMatchScheduleService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        ElecReceiptHelper.match(bills, "bei_transdetail_cas");
    }
}
