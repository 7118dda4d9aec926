// Stand-in of the host platform's service dispatcher: holds the bank front-end stand-in; other services are logged and answer null.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import standin.BankService;

/**
 * Unlike the platform, which sends the call to the named service of the given cloud and app, this
 * stub holds only the bank service and logs any other call, answering null.
 */
public class DispatchServiceHelper {
    private static final Log LOGGER = LogFactory.getLog(DispatchServiceHelper.class);
    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("BankService", new BankService());
    }

    public static Object invokeBizService(String cloud, String app, String service, String method, Object... params) {
        Object target = SERVICES.get(service);
        if (target == null) {
            LOGGER.info("service " + cloud + "." + app + "." + service + "." + method + " not held, called with " + Arrays.deepToString(params));
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == params.length) {
                try {
                    return m.invoke(target, params);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new KDException(e.getCause().toString());
                } catch (IllegalAccessException e) {
                    throw new KDException(e.toString());
                }
            }
        }
        throw new KDException("no method " + method + " on " + service);
    }
}
