// Stand-in of the host platform's permitted-org answer.
package kd.bos.permission.api;

import java.util.List;

public class HasPermOrgResult {
    private final List<Long> hasPermOrgs;

    /** {@code orgs} null means every org. */
    public HasPermOrgResult(List<Long> orgs) {
        this.hasPermOrgs = orgs;
    }

    public boolean hasAllOrgPerm() {
        return hasPermOrgs == null;
    }

    public List<Long> getHasPermOrgs() {
        return hasPermOrgs;
    }
}
