// Stand-in of the framework's import plug-in: checks each row before the save and hands the saved rows on after it.
package kd.tmc.fbp.opplugin.sysimport;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.entity.api.ApiResult;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;

public abstract class AbstractTmcBatchImportPlugin extends BatchImportPlugin {
    private List<String> messages = new ArrayList<>();

    protected abstract void beforeImportOp(Map<String, Object> rowdata, Map<String, Object> option) throws ParseException;

    protected abstract void afterImportOp(List<Map<String, Object>> datas);

    protected void addErrMessage(String message) {
        messages.add(message);
    }

    @Override
    protected void beforeSave(List<ImportBillData> rowdatas, ImportLogger logger) {
        super.beforeSave(rowdatas, logger);
        for (Iterator<ImportBillData> it = rowdatas.iterator(); it.hasNext(); ) {
            ImportBillData rowdata = it.next();
            messages = new ArrayList<>();
            try {
                beforeImportOp(rowdata.getData(), new HashMap<>());
            } catch (ParseException e) {
                messages.add(e.getMessage());
            }
            if (!messages.isEmpty()) {
                messages.forEach(m -> logger.log(rowdata.getStartIndex(), m));
                logger.fail();
                it.remove();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ApiResult save(List<ImportBillData> rowdatas, ImportLogger logger) {
        ApiResult result = super.save(rowdatas, logger);
        afterImportOp((List<Map<String, Object>>) result.getData());
        return result;
    }
}
