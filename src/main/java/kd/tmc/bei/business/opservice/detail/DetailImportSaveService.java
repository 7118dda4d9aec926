/*
 * Stamps imported transaction details as coming from import and fills in the company and
 * transaction time when they are missing. It changes the bills in memory only.
 */
package kd.tmc.bei.business.opservice.detail;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.tmc.bei.common.enums.DataSourceEnum;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 交易明细导入保存：标记导入来源，补齐资金组织与交易时间
 */
public class DetailImportSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) throws KDException {
        for (DynamicObject detail : bills) {
            // The data source is overwritten on every detail, whatever value the import supplied.
            detail.set("datasource", DataSourceEnum.IMPORT.getValue());
            detail.set("isdataimport", Boolean.TRUE);
            // An empty company is taken from the bank account's company. A company already given
            // is kept.
            if (EmptyUtil.isEmpty(detail.get("company"))) {
                detail.set("company", detail.get("accountbank.company"));
            }
            if (EmptyUtil.isEmpty(detail.get("biztime"))) {
                // Without a transaction time, the business date is used.
                detail.set("biztime", detail.getDate("bizdate"));
            }
        }
    }
}
