/*
 * Confirmation way codes of a transaction detail, each exposed as its stored string through
 * getValue.
 */
package kd.tmc.bei.common.enums;

/**
 * 交易明细确认方式
 */
public enum ReceredWayEnum {
    CONFIRM("confirm"),
    CLAIM("claim"),
    RULE("rule"),
    MATCH("match");

    private final String value;

    ReceredWayEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
