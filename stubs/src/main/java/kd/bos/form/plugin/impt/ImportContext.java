// Stand-in of the host platform's import context: one batch, so no rows wait in the queue.
package kd.bos.form.plugin.impt;

import java.util.concurrent.LinkedBlockingQueue;

public class ImportContext {
    public String getFormShowParameterAppId() {
        return "bei";
    }

    public LinkedBlockingQueue<ImportBillData> getDataQueue(String srcFile) {
        return new LinkedBlockingQueue<>();
    }
}
