// Stand-in of the host platform's log.
package kd.bos.logging;

public interface Log {
    void info(String message, Object... args);

    void error(String message);

    void error(String message, Throwable e);
}
