// Stand-in of the host platform's serializer: a data object as JSON of its values.
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SerializationUtils {
    public static String toJsonString(Object value) {
        return JSON.toJSONString(plain(value));
    }

    private static Object plain(Object value) {
        if (!(value instanceof DynamicObject)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        ((DynamicObject) value).getValues().forEach((k, v) -> map.put(k, plain(v)));
        return map;
    }
}
