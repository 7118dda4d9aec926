/*
 * Marks transaction details as claimed or, in cancel mode, as unclaimed, then moves their claim
 * notices to status B or back to A. The claim flag, fixed at construction, selects the direction
 * for every step. Cancel mode first drops details that were not confirmed by claim and reports
 * each one as an error, so only the remaining details and their notices change.
 */
package kd.tmc.bei.business.opservice.online;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.bei.common.enums.ReceredTypeEnum;
import kd.tmc.bei.common.enums.ReceredWayEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 交易明细认领：明细已确认（认领方式），认领通知已认领
 */
public class TransDetailClaimService extends AbstractTmcBizOppService {

    /**
     * true claims and false cancels; it is set once per instance.
     */
    private final boolean claim;

    public TransDetailClaimService() {
        this(true);
    }

    /** false: 取消认领，认领确认的明细回到待确认，通知回到待认领；其他明细记为错误 */
    protected TransDetailClaimService(boolean claim) {
        this.claim = claim;
    }

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        // Filtering before the loop keeps rejected details, and the notices that point at them,
        // unchanged.
        if (!claim) {
            bills = Arrays.stream(bills).filter(this::isClaimed).toArray(DynamicObject[]::new);
        }
        for (DynamicObject detail : bills) {
            detail.set("receredtype", (claim ? ReceredTypeEnum.RECERED : ReceredTypeEnum.UNRECERED).getValue());
            // Cancelling clears the claim way to an empty string and sets isreced to false.
            detail.set("receredway", claim ? ReceredWayEnum.CLAIM.getValue() : "");
            detail.set("isreced", claim);
        }
        SaveServiceHelper.update(bills);
        Object[] ids = Arrays.stream(bills).map(DynamicObject::getPkValue).toArray();
        // Loads only notices whose transdetailid points at a processed detail, and a detail with
        // several notices has all of them updated.
        DynamicObject[] notices = BusinessDataServiceHelper.load("bei_claimnotice", "id,claimstatus",
                new QFilter("transdetailid", "in", ids).toArray());
        Arrays.stream(notices).forEach(notice -> notice.set("claimstatus", claim ? "B" : "A"));
        SaveServiceHelper.update(notices);
    }

    /**
     * Returns true when the claim way is CLAIM; otherwise adds an error with the bill number as a
     * side effect and returns false.
     */
    private boolean isClaimed(DynamicObject detail) {
        if (ReceredWayEnum.CLAIM.getValue().equals(detail.getString("receredway"))) {
            return true;
        }
        operationResult.addErrorInfo(new OperateInfo(detail.getPkValue(), ResManager.loadKDString("交易明细%s不是认领确认的，不能取消认领。",
                "TransDetailClaimService_0", "tmc-bei-business", new Object[]{detail.getString("billno")})));
        return false;
    }
}
