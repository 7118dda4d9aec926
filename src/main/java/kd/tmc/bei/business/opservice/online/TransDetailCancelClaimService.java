/*
 * Runs the claim service in reverse by passing false, so it reuses the claim service's filtering
 * and notice update.
 */
package kd.tmc.bei.business.opservice.online;

/**
 * 交易明细取消认领：明细回到待确认，认领通知回到待认领
 */
public class TransDetailCancelClaimService extends TransDetailClaimService {

    public TransDetailCancelClaimService() {
        super(false);
    }
}
