package kd.tmc.bei.business.opservice.bankagent;

import kd.tmc.bei.business.opservice.bankpay.BankPayingBitBackService;

/**
 * 代发退回，同付款单
 */
public class BankAgentBitBackService extends BankPayingBitBackService {
}
