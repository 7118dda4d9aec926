/*
 * Validates accounts for an online bank query. Each account needs the bank interface flag and an
 * enabled entry with the query function. The startdate and enddate operation variables must not be
 * reversed.
 */
package kd.tmc.bei.business.validate.online;

import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 联机查询校验：账户须开通银企接口且启用查询功能，开始日期不能晚于结束日期
 */
public class OnlineValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        Map<String, String> variables = getOption().getVariables();
        // The dates are parsed once from the option variables, so the same range applies to every
        // account.
        Date startDate = DateUtils.stringToDate(variables.get("startdate"), "yyyy-MM-dd");
        Date endDate = DateUtils.stringToDate(variables.get("enddate"), "yyyy-MM-dd");
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject account = dataEntity.getDataEntity();
            boolean canQuery = account.getBoolean("issetbankinterface") && account.getDynamicObjectCollection("entry").stream()
                    .anyMatch(entry -> entry.getBoolean("e_enable") && BankFuncEnum.QUERY.getValue().equals(entry.getString("e_bankfunction")));
            // Both messages can be added to the same account, since neither check returns early.
            if (!canQuery) {
                addErrorMessage(dataEntity, ResManager.loadKDString("银行账户%s未开通银企接口查询功能。", "OnlineValidator_0", "tmc-bei-business",
                        new Object[]{account.getString("bankaccountnumber")}));
            }
            // A missing date skips the range check. A reversed range is reported once for each
            // account.
            if (startDate != null && endDate != null && startDate.after(endDate)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("开始日期不能晚于结束日期。", "OnlineValidator_1", "tmc-bei-business", new Object[0]));
            }
        }
    }
}
