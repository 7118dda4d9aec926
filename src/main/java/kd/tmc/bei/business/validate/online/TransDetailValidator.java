package kd.tmc.bei.business.validate.online;

/**
 * 交易明细联机查询校验：同联机查询校验
 */
public class TransDetailValidator extends OnlineValidator {
}
