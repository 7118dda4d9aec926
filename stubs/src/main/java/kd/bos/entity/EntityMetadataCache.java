// Stand-in of the host platform's metadata cache: reads metadata.json from the class path.
package kd.bos.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class EntityMetadataCache {
    private static JSONObject metadata;

    @SuppressWarnings("unchecked")
    public static synchronized MainEntityType getDataEntityType(String entity) {
        if (metadata == null) {
            // Entities come from one metadata.json resource, read once per process, not from the
            // platform's deployed metadata.
            try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/metadata.json")) {
                metadata = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject m = metadata.getJSONObject(entity);
        if (m == null) {
            return new MainEntityType(entity, entity, new HashMap<>(), new HashMap<>(), null);
        }
        Map<String, String> refs = m.containsKey("refs") ? (Map) m.getJSONObject("refs") : new HashMap<>();
        Map<String, List<String>> ops = m.containsKey("ops") ? (Map) m.getJSONObject("ops") : new HashMap<>();
        return new MainEntityType(entity, m.getString("table"), refs, ops, m.getString("import"));
    }
}
