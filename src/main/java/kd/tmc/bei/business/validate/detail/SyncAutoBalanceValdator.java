/*
 * Requires accountbank, currency and bizdate on a detail and names the detail by its detailid.
 */
package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 同步余额校验：银行账户、币种和交易日期不能为空
 */
public class SyncAutoBalanceValdator extends OpenTransDetailValidator {

    public SyncAutoBalanceValdator() {
        super(null);
    }

    @Override
    protected String check(DynamicObject detail) {
        // This override does not call the parent check, so neither openness nor an amount sign is
        // tested here.
        return EmptyUtil.isEmpty(detail.get("accountbank")) || EmptyUtil.isEmpty(detail.get("currency")) || EmptyUtil.isEmpty(detail.get("bizdate"))
                ? ResManager.loadKDString("交易明细%s的银行账户、币种和交易日期不能为空。", "SyncAutoBalanceValdator_0", "tmc-bei-business",
                new Object[]{detail.getString("detailid")}) : null;
    }
}
