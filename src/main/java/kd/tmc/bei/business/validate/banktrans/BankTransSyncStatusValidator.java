package kd.tmc.bei.business.validate.banktrans;

import kd.tmc.bei.business.validate.bankpay.BankPaySyncStatusValidator;

/**
 * 转账同步状态校验，规则同付款单
 */
public class BankTransSyncStatusValidator extends BankPaySyncStatusValidator {
}
