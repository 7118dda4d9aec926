// Stand-in of the host platform's runner: loads a data file into the store, runs one operation or one import, prints the result and writes the store back.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class Main {
    /** DATA.json ENTITY OPKEY [ID ...] [NAME=VALUE ...], or DATA.json ENTITY import ROWS.json. */
    public static void main(String[] args) throws Exception {
        load(args[0]);
        Map<String, Object> out;
        if ("import".equals(args[2])) {
            out = runImport(args[1], args[3]);
        } else {
            List<Object> ids = new ArrayList<>();
            OperateOption option = OperateOption.create();
            for (int i = 3; i < args.length; i++) {
                String[] pair = args[i].split("=", 2);
                if (pair.length == 2) {
                    option.setVariableValue(pair[0], pair[1]);
                } else {
                    ids.add(Long.parseLong(args[i]));
                }
            }
            out = report(OperationServiceHelper.executeOperate(args[2], args[1], ids.toArray(), option));
        }
        System.out.println(JSON.toJSONString(out, SerializerFeature.PrettyFormat, SerializerFeature.WriteDateUseDateFormat,
                SerializerFeature.WriteNonStringKeyAsString));
        write(args[0]);
    }

    /** Fills the store from a data file: {entity or table: [rows]}. */
    public static void load(String file) throws IOException {
        DB.clear();
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : data.keySet()) {
            String table = EntityMetadataCache.getDataEntityType(key).getAlias();
            for (Object row : data.getJSONArray(key)) {
                DB.put(table, new LinkedHashMap<>((JSONObject) row));
            }
        }
    }

    /** Writes the store to a data file, one array of rows per table. */
    public static void write(String file) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        DB.tables().forEach((table, rows) -> data.put(table, new ArrayList<>(rows.values())));
        String text = JSON.toJSONString(data, SerializerFeature.PrettyFormat, SerializerFeature.WriteDateUseDateFormat);
        Files.write(Paths.get(file), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the entity's import plug-in on the rows of a JSON array file; row indexes start at 0. */
    public static Map<String, Object> runImport(String entity, String rowsFile) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(rowsFile)), StandardCharsets.UTF_8);
        List<ImportBillData> rows = new ArrayList<>();
        List<JSONObject> parsed = JSON.parseArray(text, JSONObject.class);
        for (int i = 0; i < parsed.size(); i++) {
            rows.add(new ImportBillData(parsed.get(i), i, i));
        }
        BatchImportPlugin plugIn = (BatchImportPlugin) Class.forName(EntityMetadataCache.getDataEntityType(entity).getImportPlugin()).newInstance();
        ImportLogger logger = new ImportLogger(rowsFile);
        ApiResult result = plugIn.importRows(entity, rows, logger);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) result.getData();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("saved", saved.stream().filter(r -> Boolean.TRUE.equals(r.get("success"))).map(r -> r.get("id")).collect(Collectors.toList()));
        out.put("failed", logger.getFailed());
        out.put("messages", logger.getMessages());
        return out;
    }

    /** The success ids, the errors (pk and message) and the custom data of an operation. */
    public static Map<String, Object> report(OperationResult result) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", result.getSuccessPkIds());
        out.put("errors", result.getAllErrorInfo().stream().map(info -> {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("pk", info.getPkValue());
            error.put("message", info.getMessage());
            return error;
        }).collect(Collectors.toList()));
        out.put("customData", result.getCustomData());
        return out;
    }
}
