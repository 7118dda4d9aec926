package kd.tmc.bei.business.validate.bankagent;

import kd.tmc.bei.business.validate.bankpay.BankPaySyncStatusValidator;

/**
 * 代发同步状态校验，规则同付款单
 */
public class BankAgentSyncStatusValidator extends BankPaySyncStatusValidator {
}
