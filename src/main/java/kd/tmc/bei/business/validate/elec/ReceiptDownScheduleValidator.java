package kd.tmc.bei.business.validate.elec;

import kd.tmc.bei.business.validate.online.OnlineValidator;

/**
 * 电子回单下载校验
 */
public class ReceiptDownScheduleValidator extends OnlineValidator {
}
