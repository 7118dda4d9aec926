package kd.tmc.bei.business.validate.detail;

import kd.tmc.bei.business.validate.online.OnlineValidator;

/**
 * 交易明细下载调度校验：同联机查询校验
 */
public class DetailDownScheduleValidator extends OnlineValidator {
}
