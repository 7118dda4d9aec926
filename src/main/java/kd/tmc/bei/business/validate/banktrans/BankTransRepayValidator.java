package kd.tmc.bei.business.validate.banktrans;

import kd.tmc.bei.business.validate.bankpay.BankPayingRepayValidator;

/**
 * 转账重发校验，规则同付款单
 */
public class BankTransRepayValidator extends BankPayingRepayValidator {
}
