package kd.tmc.bei.business.validate.detail;

/**
 * 收付款规则匹配校验：与手工匹配相同，只能匹配待确认且没有KD标识的明细
 */
public class RecPayRuleMatchValidator extends TransDetailManualMatchValidator {
}
