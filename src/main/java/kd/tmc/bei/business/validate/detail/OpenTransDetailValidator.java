/*
 * Base for detail validators. check first requires an open detail, then, when an amount field was
 * given, requires that field to be above zero. Subclasses call super.check and chain further rules
 * through first, which keeps the earliest non-null message; message names the detail by billno.
 */
package kd.tmc.bei.business.validate.detail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.bei.business.validate.elec.ElecCheckValidator;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细校验基类：须待确认，给了金额字段时须为付款（debitamount）或收款（creditamount）；子类在 check 中追加规则
 */
public abstract class OpenTransDetailValidator extends ElecCheckValidator {

    /**
     * A null value means no direction rule. debitamount or creditamount picks which amount must be
     * positive.
     */
    private final String amountField;

    protected OpenTransDetailValidator(String amountField) {
        this.amountField = amountField;
    }

    /** The message of the first rule the detail breaks, or null. */
    @Override
    protected String check(DynamicObject detail) {
        if (!isOpen(detail)) {
            return message("交易明细%s不是待确认状态。", "OpenTransDetailValidator_0", detail);
        }
        // With no field the amount is fixed at ONE, so the sign test always passes.
        BigDecimal amount = amountField == null ? BigDecimal.ONE : detail.getBigDecimal(amountField);
        if (amount == null || amount.signum() <= 0) {
            // Any field other than debitamount gets the receipt message. A null, zero or negative
            // value fails, e.g. creditamount 0.
            return "debitamount".equals(amountField) ? message("交易明细%s不是付款明细。", "OpenTransDetailValidator_1", detail)
                    : message("交易明细%s不是收款明细。", "OpenTransDetailValidator_2", detail);
        }
        return null;
    }

    /** A detail is open while it waits for confirmation; an imported one has no state yet. */
    public static boolean isOpen(DynamicObject detail) {
        // An empty value or the UNRECERED code counts as open; RECERED and NONEEDCONFIRM do not.
        String receredType = detail.getString("receredtype");
        return EmptyUtil.isEmpty(receredType) || ReceredTypeEnum.UNRECERED.getValue().equals(receredType);
    }

    protected String noNotice(DynamicObject detail) {
        return EmptyUtil.isEmpty(detail.getString("claimnoticebillno")) ? null
                : message("交易明细%s已推送认领通知。", "OpenTransDetailValidator_3", detail);
    }

    protected String noRetFlag(DynamicObject detail) {
        return EmptyUtil.isEmpty(detail.getString("kdretflag")) ? null
                : message("交易明细%s已关联单据。", "OpenTransDetailValidator_4", detail);
    }

    protected static String message(String text, String key, DynamicObject detail) {
        return ResManager.loadKDString(text, key, "tmc-bei-business", new Object[]{detail.getString("billno")});
    }

    /**
     * All arguments are evaluated before the call, so later rules run even when an earlier one
     * fails. If every argument is null, the result is null.
     */
    protected static String first(String... messages) {
        return Arrays.stream(messages).filter(Objects::nonNull).findFirst().orElse(null);
    }
}
