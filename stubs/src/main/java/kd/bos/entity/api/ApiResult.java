// Stand-in of the host platform's API result.
package kd.bos.entity.api;

public class ApiResult {
    private final Object data;

    public ApiResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
