/*
 * Supplies FavoriteSaveValidator as the validator for the favourite save operation, with no
 * business service override, so this plug-in contributes only validation.
 */
package kd.tmc.bei.opplugin.online;

import kd.tmc.bei.business.validate.online.FavoriteSaveValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class FavoriteSaveOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new FavoriteSaveValidator();
    }

}
