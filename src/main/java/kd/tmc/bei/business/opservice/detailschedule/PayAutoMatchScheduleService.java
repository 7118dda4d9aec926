/*
 * Runs automatic matching on the same details in two passes: first by payment bill number, then by
 * rule.
 */
package kd.tmc.bei.business.opservice.detailschedule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.business.opservice.detail.TransDetailMatchBillService;
import kd.tmc.bei.business.opservice.detail.TransDetailMatchRuleService;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 支出交易明细自动匹配：先按单据匹配，再按规则匹配
 */
public class PayAutoMatchScheduleService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // The bill pass goes first. Details that carry a kdretflag are only handled there, because
        // the rule pass skips them.
        new TransDetailMatchBillService().process(bills);
        new TransDetailMatchRuleService().process(bills);
    }
}
