/*
 * Records confirm and cancel operations on transaction details. saveMarkLog builds one
 * bei_flowconfirmlog row per detail, stamped with the detail's bill number, the operation type,
 * the current user and the current time, and saves all rows in one call. saveCancelLog first loads
 * details from their ids and then hands them to saveMarkLog, so both paths write the same row
 * layout.
 */
package kd.tmc.bei.business.helper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 交易明细确认操作日志
 */
public class CasFlowConfirmLogHelper {

    /**
     * Writes one bei_flowconfirmlog row per detail, with the current user and time.
     */
    public static void saveMarkLog(List<DynamicObject> transDetails, String operateType) {
        // Each log row takes a new Date, so rows in one batch can differ by milliseconds. An empty
        // list gives an empty array for the save.
        DynamicObject[] logs = transDetails.stream().map(transDetail -> {
            DynamicObject log = BusinessDataServiceHelper.newDynamicObject("bei_flowconfirmlog");
            log.set("transdetail", transDetail);
            log.set("billno", transDetail.getString("billno"));
            log.set("operatetype", operateType);
            log.set("operator", RequestContext.get().getCurrUserId());
            log.set("operatetime", new Date());
            return log;
        }).toArray(DynamicObject[]::new);
        SaveServiceHelper.save(logs);
    }

    /**
     * Loads the details of these ids and logs each of them.
     */
    public static void saveCancelLog(List<Long> transDetailIds, String operateType) {
        // Only id and billno are loaded, which is all saveMarkLog reads. Ids that load no detail
        // get no log row.
        DynamicObject[] transDetails = BusinessDataServiceHelper.load("bei_transdetail_cas", "id,billno",
                new QFilter[]{new QFilter("id", "in", transDetailIds)});
        saveMarkLog(Arrays.asList(transDetails), operateType);
    }
}
