/*
 * Allows the operation only when bankstatus is the code B.
 */
package kd.tmc.bei.business.validate.elec;

/**
 * 余额调节表反馈校验
 */
public class ElecBalanceStateAccFeedBackValidator extends ElecBalanceStateAccQueryValidator {

    public ElecBalanceStateAccFeedBackValidator() {
        super("B");
    }
}
