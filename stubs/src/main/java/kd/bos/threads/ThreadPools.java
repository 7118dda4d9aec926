// Stand-in of the host platform's thread pools: a task runs at once.
package kd.bos.threads;

public class ThreadPools {
    public static void executeOnceIncludeRequestContext(String name, Runnable task) {
        task.run();
    }
}
