// Stand-in of the framework's operation service base: holds the operation result and variables it is handed.
package kd.tmc.fbp.business.opservice;

import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;

public abstract class AbstractTmcBizOppService implements ITmcBizOppService {
    protected OperationResult operationResult;
    protected Map<String, String> operationVariable;

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setOperationVariable(Map<String, String> operationVariable) {
        this.operationVariable = operationVariable;
    }
}
