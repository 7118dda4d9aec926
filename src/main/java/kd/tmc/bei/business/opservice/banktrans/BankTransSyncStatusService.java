package kd.tmc.bei.business.opservice.banktrans;

import kd.tmc.bei.business.opservice.bankpay.BankPaySyncStatusService;

/**
 * 转账同步状态，同付款单
 */
public class BankTransSyncStatusService extends BankPaySyncStatusService {
}
