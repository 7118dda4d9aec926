package kd.tmc.bei.business.opservice.elec;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 电子回单删除：清除明细的关联标记
 */
public class ReceiptDeleteService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        DynamicObject[] details = BusinessDataServiceHelper.load("bei_transdetail_cas", "id", new QFilter("id", "in", Arrays.stream(bills)
                .flatMap(bill -> bill.getDynamicObjectCollection("matchdetailentry").stream()).map(entry -> entry.get("e_transdetailid")).collect(Collectors.toList())).toArray());
        Arrays.stream(details).forEach(detail -> detail.set("ismatchereceipt", false));
        SaveServiceHelper.save(details);
    }
}
