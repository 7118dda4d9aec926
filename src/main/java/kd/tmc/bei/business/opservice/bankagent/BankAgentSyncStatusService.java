package kd.tmc.bei.business.opservice.bankagent;

import kd.tmc.bei.business.opservice.bankpay.BankPaySyncStatusService;

/**
 * 代发同步状态，同付款单
 */
public class BankAgentSyncStatusService extends BankPaySyncStatusService {
}
