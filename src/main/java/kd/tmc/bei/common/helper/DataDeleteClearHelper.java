package kd.tmc.bei.common.helper;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 数据删除清理帮助类
 */
public class DataDeleteClearHelper {

    /**
     * Moves each balance-generation log's deletetime back to minBizTime when it is empty or later, and marks it.
     */
    public static void updateGenBalanceLog(List<DynamicObject> genBalanceLogs, Date minBizTime, String deleteFlag) {
        for (DynamicObject log : genBalanceLogs) {
            Date deleteTime = log.getDate("deletetime");
            if (deleteTime == null || deleteTime.after(minBizTime)) {
                log.set("deletetime", minBizTime);
            }
            log.set("deleteflag", deleteFlag);
        }
        SaveServiceHelper.save(genBalanceLogs.toArray(new DynamicObject[0]));
    }
}
