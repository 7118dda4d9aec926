/*
 * Normalises the bank check flag when a checked detail is saved, and clears the receipt-match flag
 * when the entered flag is empty. It changes the bills in memory only.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 勾兑明细保存：去除对账标识首尾空白，清空对账标识时取消回单匹配标记
 */
public class CheckDetailModifySaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            String checkFlag = detail.getString("bankcheckflag");
            // A null flag stays null. Otherwise surrounding whitespace is removed, so " X1 " is
            // stored as "X1".
            detail.set("bankcheckflag", checkFlag == null ? null : checkFlag.trim());
            // The test uses the value as entered, before trimming.
            if (EmptyUtil.isEmpty(checkFlag)) {
                detail.set("ismatchereceipt", Boolean.FALSE);
            }
        }
    }
}
