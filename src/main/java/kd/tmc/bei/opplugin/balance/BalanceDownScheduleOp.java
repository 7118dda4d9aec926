/*
 * Wires the balance download-schedule operation to BalanceDownScheduleService for the work and to
 * BalanceDownScheduleValidator as its validator. Each is created fresh on every call to its
 * getter.
 */
package kd.tmc.bei.opplugin.balance;

import kd.tmc.bei.business.opservice.balance.BalanceDownScheduleService;
import kd.tmc.bei.business.validate.balance.BalanceDownScheduleValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BalanceDownScheduleOp extends TmcOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return new BalanceDownScheduleService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BalanceDownScheduleValidator();
    }
}
