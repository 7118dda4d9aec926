package kd.tmc.bei.business.validate.banktrans;

import kd.tmc.bei.business.validate.bankpay.BankPayingForceQueryValidator;

/**
 * 转账强制查询校验，规则同付款单
 */
public class BankTransForceQueryValidator extends BankPayingForceQueryValidator {
}
