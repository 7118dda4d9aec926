/*
 * Undoes a confirmation mark on bank transaction details. The validator admits only rows whose
 * status is no-need-confirm or whose confirm way is manual confirm. After the operation
 * transaction, the admitted rows have their status reset to unconfirmed and are saved. Their ids
 * are then written to the confirm log as a cancel-mark operation.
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

/**
 * @Description 取消标记已确认
 */
public class RecPayCancelMarkConfirmedOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Each key added here is loaded onto the entities. receredtype and receredway drive both
        // the validator and the reset below; the other fields travel with the entities that are
        // saved and logged.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("receredtype");
        fieldKeys.add("receredway");
        fieldKeys.add("accountbank");
        fieldKeys.add("currency");
        fieldKeys.add("company");
        fieldKeys.add("bizdate");
        fieldKeys.add("billno");
        fieldKeys.add("creditamount");
        fieldKeys.add("debitamount");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {
                for (ExtendedDataEntity dataEntity : dataEntities) {
                    DynamicObject transDetail = dataEntity.getDataEntity();
                    String receredType = transDetail.getString("receredtype");
                    String receredWay = transDetail.getString("receredway");
                    // A row fails only when both tests miss. For example, a no-need-confirm row
                    // passes whatever its way, and a row with way manual-confirm passes whatever
                    // its type.
                    if (!ReceredTypeEnum.NONEEDCONFIRM.getValue().equals(receredType) && !ReceredWayEnum.CONFIRM.getValue().equals(receredWay)) {
                        addErrorMessage(dataEntity, ResManager.loadKDString("只有确认方式为手工标记已确认或确认状态为无需确认的，才允许触发该操作。", "RecPayCancelMarkConfirmedOp_0",
                                "tmc-bei-opplugin", new Object[0]));
                    }
                }
            }
        });
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();
        // 手工标记确认的需把确认方式一并取消
        for (DynamicObject transDatail : dataEntities) {
            // Both values are read before any set, so the second test below still sees the
            // original type even when the first branch has already rewritten it.
            String receredType = transDatail.getString("receredtype");
            String receredWay = transDatail.getString("receredway");
            // Manually confirmed rows lose both the confirmed status and the confirm way. A row
            // with way confirm but any other type matches neither branch and keeps its values.
            if (ReceredTypeEnum.RECERED.getValue().equals(receredType) && ReceredWayEnum.CONFIRM.getValue().equals(receredWay)) {
                transDatail.set("receredtype", ReceredTypeEnum.UNRECERED.getValue());
                transDatail.set("receredway", null);
            }
            // A no-need-confirm row only has its status reset; its confirm way is not touched.
            if (ReceredTypeEnum.NONEEDCONFIRM.getValue().equals(receredType)) {
                transDatail.set("receredtype", ReceredTypeEnum.UNRECERED.getValue());
            }
        }
        // Every entity is saved and logged, whether or not a branch above changed it. Saving comes
        // first so the log follows the persisted state, and the log helper receives only the ids.
        SaveServiceHelper.save(dataEntities);
        // 保存操作日志
        CasFlowConfirmLogHelper.saveCancelLog(Arrays.stream(dataEntities)
                .map(dataEntity -> dataEntity.getLong("id")).collect(Collectors.toList()), FlowOperateTypeEnum.CANCELMARK.getValue());
    }
}
