// Stand-in of the host platform's resource manager: the text itself, formatted with the parameters.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... params) {
        return params == null || params.length == 0 ? text : String.format(text, params);
    }
}
