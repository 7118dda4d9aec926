package kd.tmc.bei.business.validate.banktrans;

import kd.tmc.bei.business.validate.bankpay.BankPayCommitBeSrcValidator;

/**
 * 转账提交银企源单校验，规则同付款单
 */
public class BankTransCommitBeSrcValidator extends BankPayCommitBeSrcValidator {
}
