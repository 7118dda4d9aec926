// Stand-in of the host platform's string utilities.
package kd.bos.util;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return kd.bos.dataentity.utils.StringUtils.isNotEmpty(s);
    }
}
