// Stand-in of the host platform's import log: messages per row index and the failed rows.
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ImportLogger {
    private final String srcFile;
    private final Map<Integer, List<String>> messages = new TreeMap<>();
    private final Set<Integer> failed = new TreeSet<>();
    private int current;

    public ImportLogger(String srcFile) {
        this.srcFile = srcFile;
    }

    public ImportLogger log(Integer index, String message) {
        current = index;
        messages.computeIfAbsent(index, i -> new ArrayList<>()).add(message);
        return this;
    }

    public ImportLogger fail() {
        failed.add(current);
        return this;
    }

    public String getSrcFile() {
        return srcFile;
    }

    public Map<Integer, List<String>> getMessages() {
        return messages;
    }

    public Set<Integer> getFailed() {
        return failed;
    }
}
