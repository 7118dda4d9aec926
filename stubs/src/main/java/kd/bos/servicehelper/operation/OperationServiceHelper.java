// Stand-in of the host platform's operation service: runs a registered operation and its plug-ins on the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Runs the operation in memory with no transaction: if a plug-in or validator throws partway,
 * writes already made stay, unlike the platform, which rolls the operation back.
 */
public class OperationServiceHelper {
    public static OperationResult executeOperate(String opKey, String entity, Object[] ids, OperateOption option) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        List<String> op = type.getOps().get(opKey);
        if (op == null) {
            throw new IllegalArgumentException("no operation " + opKey + " on " + entity);
        }
        OperationResult result = new OperationResult();
        List<AbstractOperationServicePlugIn> plugIns = new ArrayList<>();
        for (String className : op.subList(1, op.size())) {
            try {
                AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class.forName(className).newInstance();
                plugIn.initialize(result, option);
                plugIns.add(plugIn);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        DynamicObject[] loaded = Arrays.stream(ids).map(id -> BusinessDataServiceHelper.loadById(type, id, 0))
                .filter(Objects::nonNull).toArray(DynamicObject[]::new);
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        for (AbstractOperationServicePlugIn plugIn : plugIns) {
            plugIn.onPreparePropertys(new PreparePropertysEventArgs());
            plugIn.onAddValidators(validators);
        }
        ExtendedDataEntity[] extended = Arrays.stream(loaded).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        for (AbstractValidator validator : validators.getValidators()) {
            validator.validate(extended, opKey, option).forEach(result::addErrorInfo);
        }
        Set<Object> failed = result.getAllErrorInfo().stream().map(OperateInfo::getPkValue).collect(Collectors.toSet());
        DynamicObject[] entities = Arrays.stream(loaded).filter(e -> !failed.contains(e.getPkValue())).toArray(DynamicObject[]::new);
        plugIns.forEach(p -> p.beforeExecuteOperationTransaction(new BeforeOperationArgs(opKey, entities)));
        plugIns.forEach(p -> p.beginOperationTransaction(new BeginOperationTransactionArgs(opKey, entities)));
        switch (op.get(0)) {
            case "save":
                SaveServiceHelper.save(entities);
                break;
            case "delete":
                Arrays.stream(entities).forEach(e -> DB.table(type.getAlias()).remove(e.getLong("id")));
                break;
            case "audit":
                Arrays.stream(entities).forEach(e -> e.set("billstatus", "C"));
                SaveServiceHelper.save(entities);
                break;
            case "enable":
            case "disable":
                Arrays.stream(entities).forEach(e -> e.set("enable", "enable".equals(op.get(0)) ? "1" : "0"));
                SaveServiceHelper.save(entities);
                break;
            default:
                break;
        }
        Arrays.stream(entities).forEach(e -> result.getSuccessPkIds().add(e.getPkValue()));
        plugIns.forEach(p -> p.afterExecuteOperationTransaction(new AfterOperationArgs(opKey, entities)));
        return result;
    }
}
