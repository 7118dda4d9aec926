package kd.tmc.bei.business.validate.elec;

/**
 * 余额调节表修改校验
 */
public class ElecBalanceStateAccUpdateValidator extends ElecBalanceStateAccQueryValidator {
}
