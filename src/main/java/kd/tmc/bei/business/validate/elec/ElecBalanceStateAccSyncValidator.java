/*
 * Allows the operation when bankstatus is code B or code C.
 */
package kd.tmc.bei.business.validate.elec;

/**
 * 余额调节表同步校验
 */
public class ElecBalanceStateAccSyncValidator extends ElecBalanceStateAccQueryValidator {

    public ElecBalanceStateAccSyncValidator() {
        super("B", "C");
    }
}
