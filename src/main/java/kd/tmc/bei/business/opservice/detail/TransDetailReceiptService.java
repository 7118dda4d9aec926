/*
 * Gathers, for each transaction detail, the file names of the electronic receipts linked to it
 * through matchdetailentry. It puts them comma-joined into the operation's custom data under the
 * detail's bill number.
 */
package kd.tmc.bei.business.opservice.detail;

import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 交易明细查看回单文件
 */
public class TransDetailReceiptService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            // Null file names are dropped. A detail with no receipts gets an empty string, and two
            // details with the same bill number overwrite each other.
            operationResult.getCustomData().put(detail.getString("billno"), QueryServiceHelper.query("bei_elecreceipt", "filename",
                    new QFilter("matchdetailentry.e_transdetailid", "=", detail.getPkValue()).toArray()).stream().map(row -> row.getString("filename")).filter(name -> name != null).collect(Collectors.joining(",")));
        }
    }
}
