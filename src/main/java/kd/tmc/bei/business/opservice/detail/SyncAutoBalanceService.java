/*
 * Regenerates balances for the days that transaction details affect. Each detail is turned into
 * one key per day from days(), and the keys are passed with the details to
 * SyncAutoBalanceHelper.checkAndAutoBalance. days() is the extension point that subclasses widen.
 */
package kd.tmc.bei.business.opservice.detail;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.common.helper.SyncAutoBalanceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * 同步余额：按交易明细所在日期自动生成余额
 */
public class SyncAutoBalanceService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Keys have the form company_account_currency_yyyy-MM-dd. Company 1, account 2 and
        // currency 3 give "1_2_3_" followed by the formatted day. Duplicate keys from details on
        // the same day are not removed here.
        List<String> keys = Stream.of(bills).flatMap(detail -> days(detail).stream().map(day -> detail.getLong("company") + "_"
                + detail.getLong("accountbank") + "_" + detail.getLong("currency") + "_" + DateUtils.formatString(day, "yyyy-MM-dd")))
                .collect(Collectors.toList());
        SyncAutoBalanceHelper.checkAndAutoBalance(bills, false, keys);
    }

    /**
     * The days whose balance the detail changes.
     */
    protected List<Date> days(DynamicObject detail) {
        // Only the detail's own business date is used. DetailGenerateBalanceService overrides this
        // to cover a range.
        return Collections.singletonList(detail.getDate("bizdate"));
    }
}
