package kd.tmc.bei.business.validate.online;

/**
 * 批量余额查询校验：同联机查询校验
 */
public class BatchBalanceValidator extends OnlineValidator {
}
