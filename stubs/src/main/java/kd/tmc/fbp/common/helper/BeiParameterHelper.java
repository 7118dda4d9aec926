// Stand-in of the framework's app parameters: the value of the app_parameter row with that org and key.
package kd.tmc.fbp.common.helper;

import kd.bos.db.DB;

public class BeiParameterHelper {
    public static boolean getAppBoolParameter(long orgId, String key) {
        return DB.rows("app_parameter").stream()
                .filter(r -> String.valueOf(orgId).equals(String.valueOf(r.get("org"))) && key.equals(r.get("key")))
                .anyMatch(r -> Boolean.TRUE.equals(r.get("value")) || "1".equals(String.valueOf(r.get("value"))) || "true".equals(String.valueOf(r.get("value"))));
    }
}
