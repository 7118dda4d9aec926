package kd.tmc.bei.business.validate.balance;

import kd.tmc.bei.business.validate.online.OnlineValidator;

/**
 * 余额下载调度校验：同联机查询校验
 */
public class BalanceDownScheduleValidator extends OnlineValidator {
}
