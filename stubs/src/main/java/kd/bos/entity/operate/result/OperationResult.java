// Stand-in of the host platform's operation result: success ids, error messages and custom data.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OperationResult {
    private final List<Object> successPkIds = new ArrayList<>();
    private final List<OperateInfo> allErrorInfo = new ArrayList<>();
    private final Map<String, String> customData = new LinkedHashMap<>();

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    public List<OperateInfo> getAllErrorInfo() {
        return allErrorInfo;
    }

    public void addErrorInfo(OperateInfo info) {
        allErrorInfo.add(info);
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public boolean isSuccess() {
        return allErrorInfo.isEmpty();
    }
}
