package kd.tmc.bei.business.validate.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 收付款规则匹配校验：只能匹配待确认且未关联金蝶单据的明细
 */
public class RecPayRuleMatchValidator extends TransDetailDeleteValidator {

    @Override
    protected String check(DynamicObject detail) {
        Object[] billno = {detail.getString("billno")};
        if (!isOpen(detail)) {
            return ResManager.loadKDString("交易明细%s已确认，不能匹配收付款规则。", "RecPayRuleMatchValidator_0", "tmc-bei-business", billno);
        }
        return EmptyUtil.isEmpty(detail.getString("kdretflag")) ? null
                : ResManager.loadKDString("交易明细%s已关联金蝶单据，不能匹配收付款规则。", "RecPayRuleMatchValidator_1", "tmc-bei-business", billno);
    }
}
