package kd.tmc.bei.business.validate.bankagent;

import kd.tmc.bei.business.validate.bankpay.BankPayingBitBackValidator;

/**
 * 代发退回校验，规则同付款单
 */
public class BankAgentBitBackValidator extends BankPayingBitBackValidator {
}
