/*
 * Connects the save step for imported transaction details to the shared TMC operation plugin,
 * pairing DetailImportSaveService with DetailImportSaveValdator.
 */
package kd.tmc.bei.opplugin.detail;

import kd.tmc.bei.business.opservice.detail.DetailImportSaveService;
import kd.tmc.bei.business.validate.detail.DetailImportSaveValdator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @description: 交易明细导入保存服务操作插件
 */
public class DetailImportSaveOp extends TmcOperationServicePlugIn {
	@Override
	public ITmcBizOppService getBizOppService() {
		return new DetailImportSaveService();
	}

	@Override
	public AbstractTmcBizOppValidator getBizOppValidator() {
		// A new validator is built on every call, so no validator state is shared between
		// operation runs.
		return new DetailImportSaveValdator();
	}
}
