/*
 * Writes each transaction detail's matched rule name by passing the detail primary keys to
 * RecPayRuleMatchUtil.match. The results are indexed by primary key, each detail gets its name
 * from that index, and all details are saved.
 */
package kd.tmc.bei.business.opservice.detail;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.tmc.bei.util.RecPayRuleMatchUtil;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 收付款规则匹配：为交易明细带出匹配到的规则名称
 */
public class RecPayRuleMatchService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        Map<Object, String> ruleNames = new HashMap<>(bills.length);
        RecPayRuleMatchUtil.match(Stream.of(bills).map(DynamicObject::getPkValue).toArray())
                .forEach(result -> ruleNames.put(result.getId(), result.getNewRuleName()));
        for (DynamicObject detail : bills) {
            // A detail with no match, or missing from the results, gets null. This clears any rule
            // name it had before.
            detail.set("rulename", ruleNames.get(detail.getPkValue()));
        }
        SaveServiceHelper.save(bills);
    }
}
