package kd.tmc.bei.business.validate.bankagent;

import kd.tmc.bei.business.validate.bankpay.BankPayingRepayValidator;

/**
 * 代发重发校验，规则同付款单
 */
public class BankAgentRepayValidator extends BankPayingRepayValidator {
}
