/*
 * Accepts only open receipt details, meaning those with creditamount above zero.
 */
package kd.tmc.bei.business.validate.detail;

/**
 * 收入交易明细自动匹配校验：待确认的收款明细
 */
public class RecAutoMatchScheduleValidator extends OpenTransDetailValidator {

    public RecAutoMatchScheduleValidator() {
        super("creditamount");
    }
}
