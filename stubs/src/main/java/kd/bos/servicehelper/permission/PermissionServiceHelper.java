// Stand-in of the host platform's permission service: a user's orgs are its perm_org rows; a user with none has every org.
package kd.bos.servicehelper.permission;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.db.DB;
import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {
    public static int checkPermission(long userId, long orgId, String viewType, String appId, String entity, String permItem) {
        List<Long> orgs = orgsOf(userId);
        return orgs == null || orgs.contains(orgId) ? 1 : 0;
    }

    public static HasPermOrgResult getAllPermOrgs(long userId, String viewType, String appId, String entity, String permItem) {
        return new HasPermOrgResult(orgsOf(userId));
    }

    private static List<Long> orgsOf(long userId) {
        List<Long> orgs = DB.rows("perm_org").stream().filter(r -> String.valueOf(userId).equals(String.valueOf(r.get("user"))))
                .map(r -> Long.parseLong(String.valueOf(r.get("org")))).collect(Collectors.toList());
        return orgs.isEmpty() ? null : orgs;
    }
}
