// Stand-in of the host platform's import row.
package kd.bos.form.plugin.impt;

import com.alibaba.fastjson.JSONObject;

public class ImportBillData {
    private final JSONObject data;
    private final int startIndex;

    /**
     * endIndex is dropped here; the platform keeps it.
     */
    public ImportBillData(JSONObject data, int startIndex, int endIndex) {
        this.data = data;
        this.startIndex = startIndex;
    }

    public JSONObject getData() {
        return data;
    }

    public int getStartIndex() {
        return startIndex;
    }
}
