package kd.tmc.bei.business.opservice.banktrans;

import kd.tmc.bei.business.opservice.bankagent.BankAgentUpdateStatusService;

/**
 * 转账更新状态，同代发修改状态
 */
public class BankTransUpdateStatusService extends BankAgentUpdateStatusService {
}
