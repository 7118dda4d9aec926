package kd.tmc.bei.business.validate.banktrans;

import kd.tmc.bei.business.validate.bankpay.BankPayingBitBackValidator;

/**
 * 转账退回校验，规则同付款单
 */
public class BankTransBitBackValidator extends BankPayingBitBackValidator {
}
