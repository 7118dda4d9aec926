/*
 * Requires a non-empty name on a receipt query scheme that no other scheme uses, and a start date
 * that is not after the end date.
 */
package kd.tmc.bei.business.validate.elec;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

/**
 * 回单查询方案保存校验
 */
public class ReceiptQuerySchemeSaveValidator extends ElecStatementSaveValidator {

    public ReceiptQuerySchemeSaveValidator() {
        super(new String[]{"name"}, "name");
    }

    @Override
    protected String check(DynamicObject scheme) {
        Date start = scheme.getDate("startdate");
        Date end = scheme.getDate("enddate");
        // The date rule runs before the name rules. A missing date skips it, and equal dates pass.
        return start != null && end != null && start.after(end) ? ResManager.loadKDString("开始日期不能晚于结束日期。",
                "ReceiptQuerySchemeSaveValidator_0", "tmc-bei-business", new Object[0]) : super.check(scheme);
    }
}
