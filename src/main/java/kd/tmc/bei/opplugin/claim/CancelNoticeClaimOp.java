/*
 * Cancel-claim-notice operation. It builds a CancelNoticeClaimService that writes into the
 * plugin's operationResult. After the operation transaction it removes the ids that have errors
 * from that result and writes a cancel log for the ids that are left.
 */
package kd.tmc.bei.opplugin.claim;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.tmc.bei.business.helper.CasFlowConfirmLogHelper;
import kd.tmc.bei.business.opservice.claim.CancelNoticeClaimService;
import kd.tmc.bei.common.enums.FlowOperateTypeEnum;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 撤销认领通知操作Op
 */
public class CancelNoticeClaimOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Keeps the inherited validator unchanged.
        return super.getBizOppValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        CancelNoticeClaimService cancelNoticeClaimService = new CancelNoticeClaimService();
        // Hands the service the same operationResult that afterExecuteOperationTransaction reads
        // later, so anything the service records there affects which ids get logged.
        cancelNoticeClaimService.setOperationResult(operationResult);
        return cancelNoticeClaimService;
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        // Gathers the primary key of every error entry into a set, so the filter below needs only
        // one lookup per success id.
        Set<Object> errorIds = operationResult.getAllErrorInfo().stream().map(OperateInfo::getPkValue).collect(Collectors.toSet());
        // Removes, in place from the list returned by getSuccessPkIds, any id that also has an
        // error. For example, successes {1,2,3} with an error on 2 leave {1,3}.
        operationResult.getSuccessPkIds().removeIf(successPkId -> {
            return errorIds.contains(successPkId);
        });
        // Casts each remaining id to Long, so a success id of any other type throws
        // ClassCastException. The log is tagged with the CANCELNOTICE operate type value.
        CasFlowConfirmLogHelper.saveCancelLog(operationResult.getSuccessPkIds().stream().map(m -> (Long)m).collect(Collectors.toList()), FlowOperateTypeEnum.CANCELNOTICE.getValue());
    }
}
