// Stand-in of the host platform's validator: runs on the operation's entities and records error messages.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateInfo;

public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities;
    private String operateKey;
    private OperateOption option;
    private final List<OperateInfo> errors = new ArrayList<>();

    public abstract void validate();

    /** Called by the host: validates the entities and returns the messages. */
    public List<OperateInfo> validate(ExtendedDataEntity[] entities, String operateKey, OperateOption option) {
        this.dataEntities = entities;
        this.operateKey = operateKey;
        this.option = option;
        validate();
        return errors;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.add(new OperateInfo(dataEntity.getBillPkId(), message));
    }

    public String getOperateKey() {
        return operateKey;
    }

    public OperateOption getOption() {
        return option;
    }
}
