/*
 * Carries one rule-match outcome: the primary key of a transaction detail and the name of the
 * matched rule, or null.
 */
package kd.sdk.tmc.bei.util;

/**
 * 收付款规则匹配结果：交易明细主键与匹配到的规则名称
 */
public class MatchResultBean {
    private final Object id;
    private final String newRuleName;

    public MatchResultBean(Object id, String newRuleName) {
        this.id = id;
        this.newRuleName = newRuleName;
    }

    public Object getId() {
        return id;
    }

    public String getNewRuleName() {
        return newRuleName;
    }
}
