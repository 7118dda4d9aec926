/*
 * Assigns receive/pay rules to transaction details. All enabled rules are loaded once and sorted
 * by ascending priority, then the requested details are loaded, and each detail is checked against
 * that same sorted list. A detail's direction comes from its credit amount, and its search text is
 * its opposite unit and description joined by a space. The first rule with the same direction and
 * a non-empty keyword found in that text wins. Results follow the order in which details are
 * loaded. Ids that load no detail get no result at all.
 */
package kd.sdk.tmc.bei.util;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 收付款规则匹配
 */
public class RecPayRuleMatchUtil {

    /**
     * For each detail, the first enabled rule by priority whose direction fits the detail (rec for a credit, pay for a
     * debit) and whose keyword stands in its oppunit or description; null name when none fits.
     */
    public static List<MatchResultBean> match(Object[] transDetailIds) {
        // Sorting by getInt ascending means a smaller priority number is tried first. The sort is
        // stable, so rules with equal priority keep their load order.
        List<DynamicObject> rules = Arrays.stream(BusinessDataServiceHelper.load("bei_recpayrule", "id,name,direction,keyword,priority",
                new QFilter[]{new QFilter("enable", "=", "1")}))
                .sorted(Comparator.comparing(rule -> rule.getInt("priority"))).collect(Collectors.toList());
        DynamicObject[] transDetails = BusinessDataServiceHelper.load("bei_transdetail_cas", "id,creditamount,oppunit,description",
                new QFilter[]{new QFilter("id", "in", transDetailIds)});
        return Arrays.stream(transDetails).map(detail -> {
            BigDecimal credit = detail.getBigDecimal("creditamount");
            // A null, zero or negative credit amount counts as "pay". For example, credit 0.00
            // with a debit of 50 gives "pay", and credit 120.00 gives "rec".
            String direction = credit != null && credit.signum() > 0 ? "rec" : "pay";
            // Null fields become empty strings, so the text is never null. Because of the joining
            // space, a keyword such as "A B" can match oppunit "A" with description "B".
            String text = Objects.toString(detail.getString("oppunit"), "") + " " + Objects.toString(detail.getString("description"), "");
            String ruleName = rules.stream()
                    .filter(rule -> direction.equals(rule.getString("direction")) && EmptyUtil.isNoEmpty(rule.getString("keyword"))
                            && text.contains(rule.getString("keyword")))
                    .map(rule -> rule.getString("name")).findFirst().orElse(null);
            return new MatchResultBean(detail.getPkValue(), ruleName);
        }).collect(Collectors.toList());
    }
}
