/*
 * Marks bank transaction details as manually confirmed. The validator admits only rows that are
 * still awaiting confirmation and have neither a claim notice bill number nor a KD flag. After the
 * operation transaction, each admitted row gets the confirmed status, the manual-confirm way and
 * an empty rule name. The rows are then saved and recorded in the confirm log as a mark-confirmed
 * operation.
 */
package kd.tmc.bei.opplugin.workbench;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.business.helper.CasFlowConfirmLogHelper;
import kd.tmc.bei.common.enums.FlowOperateTypeEnum;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.bei.common.enums.ReceredWayEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description 手工标记确认
 */
public class RecPayMarkConfirmedOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // claimnoticebillno and kdretflag are loaded only for the validator. rulename is loaded so
        // it can be cleared after the operation.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("claimnoticebillno");
        fieldKeys.add("receredtype");
        fieldKeys.add("receredway");
        fieldKeys.add("rulename");
        fieldKeys.add("accountbank");
        fieldKeys.add("currency");
        fieldKeys.add("company");
        fieldKeys.add("bizdate");
        fieldKeys.add("billno");
        fieldKeys.add("creditamount");
        fieldKeys.add("debitamount");
        fieldKeys.add("kdretflag");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {
                for (ExtendedDataEntity dataEntity : dataEntities) {
                    DynamicObject transDetail = dataEntity.getDataEntity();
                    String claimNoticeBillNo = transDetail.getString("claimnoticebillno");
                    String receredType = transDetail.getString("receredtype");
                    // Either a status other than awaiting confirmation or a non-empty claim notice
                    // bill number fails the row, so a pending row already tied to a claim notice
                    // is rejected.
                    if (!ReceredTypeEnum.UNRECERED.getValue().equals(receredType) || EmptyUtil.isNoEmpty(claimNoticeBillNo)) {
                        addErrorMessage(dataEntity, ResManager.loadKDString("只有确认状态为待确认且认领通知单为空的，才允许触发该操作。", "RecPayMarkNoNeedConfirmOp_0",
                                "tmc-bei-opplugin", new Object[0]));
                    }
                    // This check runs independently of the one above, so one row can collect two
                    // messages. The row's billno fills the %1$s placeholder in the text.
                    if (EmptyUtil.isNoEmpty(transDetail.getString("kdretflag"))) {
                        addErrorMessage(dataEntity, ResManager.loadKDString("交易明细（编号：%1$s）操作失败。该交易明细有“KD标识”信息，为银企付款的交易明细，应由系统进行自动匹配，不允许进行按规则生单、手工生单、直接标记已确认、标记为无需确认、通知认领等操作。", "RecWorkbenchList_46",
                                "tmc-bei-formplugin", new Object[]{transDetail.getString("billno")}));
                    }
                }
            }
        });
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();
        // 修改状态
        for (DynamicObject transDetail : dataEntities) {
            transDetail.set("receredtype", ReceredTypeEnum.RECERED.getValue());
            transDetail.set("receredway", ReceredWayEnum.CONFIRM.getValue());
            // The previous rule name is cleared in the same step that sets the manual confirm way.
            transDetail.set("rulename", null);
        }
        // The new status is saved before logging. Unlike the cancel operation, the log helper
        // receives the full entities rather than just their ids.
        SaveServiceHelper.save(dataEntities);
        // 保存操作日志
        CasFlowConfirmLogHelper.saveMarkLog(Arrays.stream(dataEntities).collect(Collectors.toList()), FlowOperateTypeEnum.MARKCONFIRMED.getValue());
    }
}
