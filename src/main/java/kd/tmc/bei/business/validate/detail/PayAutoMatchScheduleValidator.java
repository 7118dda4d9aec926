/*
 * Accepts only open payment details, meaning those with debitamount above zero.
 */
package kd.tmc.bei.business.validate.detail;

/**
 * 支出交易明细自动匹配校验：待确认的付款明细
 */
public class PayAutoMatchScheduleValidator extends OpenTransDetailValidator {

    public PayAutoMatchScheduleValidator() {
        super("debitamount");
    }
}
