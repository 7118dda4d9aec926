package kd.tmc.bei.business.validate.bankagent;

import kd.tmc.bei.business.validate.bankpay.BankPayCommitBeSrcValidator;

/**
 * 代发提交银企源单校验，规则同付款单
 */
public class BankAgentCommitBEISrcValidator extends BankPayCommitBeSrcValidator {
}
