package kd.tmc.bei.business.opservice.detailschedule;

/**
 * 收入交易明细自动匹配：同支出，方向由校验器限定
 */
public class RecAutoMatchScheduleService extends PayAutoMatchScheduleService {
}
