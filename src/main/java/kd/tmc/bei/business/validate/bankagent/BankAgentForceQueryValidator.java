package kd.tmc.bei.business.validate.bankagent;

import kd.tmc.bei.business.validate.bankpay.BankPayingForceQueryValidator;

/**
 * 代发强制查询校验，规则同付款单
 */
public class BankAgentForceQueryValidator extends BankPayingForceQueryValidator {
}
