package kd.tmc.bei.business.opservice.banktrans;

import kd.tmc.bei.business.opservice.bankpay.BankPayingBitBackService;

/**
 * 转账退回，同付款单
 */
public class BankTransBitBackService extends BankPayingBitBackService {
}
