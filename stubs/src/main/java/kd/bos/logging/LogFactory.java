// Stand-in of the host platform's log factory: every log writes to stderr.
package kd.bos.logging;

/**
 * Every log prints to stderr, unlike the host platform's own logging.
 */
public class LogFactory {
    public static Log getLog(Class<?> type) {
        String name = type.getSimpleName();
        return new Log() {
            @Override
            public void info(String message, Object... args) {
                System.err.println("INFO " + name + ": " + message + (args.length == 0 ? "" : " " + java.util.Arrays.toString(args)));
            }

            @Override
            public void error(String message) {
                System.err.println("ERROR " + name + ": " + message);
            }

            @Override
            public void error(String message, Throwable e) {
                System.err.println("ERROR " + name + ": " + message + " " + e);
            }
        };
    }
}
