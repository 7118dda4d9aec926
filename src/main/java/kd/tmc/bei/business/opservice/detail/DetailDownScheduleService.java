package kd.tmc.bei.business.opservice.detail;

import kd.tmc.bei.business.opservice.online.TransDetailOnlineQueryService;

/**
 * 交易明细下载调度：同联机查询交易明细
 */
public class DetailDownScheduleService extends TransDetailOnlineQueryService {
}
