// Stand-in of the host platform's request context: user 1 is signed in.
package kd.bos.context;

public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return 1L;
    }
}
