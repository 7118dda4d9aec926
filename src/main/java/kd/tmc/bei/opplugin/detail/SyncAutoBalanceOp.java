/*
 * Runs the balance update for node-synchronised balances, giving the shared TMC operation plugin a
 * SyncAutoBalanceService to do the work and a SyncAutoBalanceValdator as its validator, each newly
 * created on every call.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.SyncAutoBalanceService;
import kd.tmc.bei.business.validate.detail.SyncAutoBalanceValdator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 节点同步余额——更新余额
 */
public class SyncAutoBalanceOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SyncAutoBalanceValdator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new SyncAutoBalanceService();
    }
}
