/*
 * For each org, works out which of its requested bank accounts it owns. It gathers every account
 * id into one set, queries the company of each account once, and then checks for each org whether
 * the org equals that account's company.
 */
package kd.tmc.bei.business.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 银行账户帮助类
 */
public class AccountBankHelper {

    /**
     * Org → account → whether the org is the account's company, for every account asked about.
     */
    public static Map<Long, Map<Long, Boolean>> batchCanUseAccountMap(Map<Long, Set<Long>> orgIdAndAccountIds) {
        // The flattened set removes accounts that several orgs share, so each account is queried
        // only once.
        Set<Long> accountIds = orgIdAndAccountIds.values().stream().flatMap(Set::stream).collect(Collectors.toSet());
        Map<Long, Long> companyOfAccount = new HashMap<>(accountIds.size());
        QueryServiceHelper.query("bd_accountbanks", "id,company", new QFilter("id", "in", accountIds).toArray())
                .forEach(account -> companyOfAccount.put(account.getLong("id"), account.getLong("company")));
        Map<Long, Map<Long, Boolean>> result = new HashMap<>(orgIdAndAccountIds.size());
        // An account the query did not return maps to false, because get yields null and
        // orgId.equals(null) is false.
        orgIdAndAccountIds.forEach((orgId, ids) -> result.put(orgId,
                ids.stream().collect(Collectors.toMap(id -> id, id -> orgId.equals(companyOfAccount.get(id))))));
        return result;
    }
}
