// Stand-in of the framework's operation plug-in: adds the plug-in's validators and runs its service in the transaction.
package kd.tmc.fbp.opplugin;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public class TmcOperationServicePlugIn extends AbstractOperationServicePlugIn {
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        return validator == null ? new AbstractTmcBizOppValidator[0] : new AbstractTmcBizOppValidator[]{validator};
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        for (AbstractTmcBizOppValidator validator : getBizOppValidators()) {
            e.addValidator(validator);
        }
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        ITmcBizOppService service = getBizOppService();
        if (service == null) {
            return;
        }
        if (service instanceof AbstractTmcBizOppService) {
            ((AbstractTmcBizOppService) service).setOperationResult(operationResult);
            ((AbstractTmcBizOppService) service).setOperationVariable(getOption().getVariables());
        }
        service.process(e.getDataEntities());
    }
}
