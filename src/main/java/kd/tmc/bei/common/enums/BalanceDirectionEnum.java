/*
 * Pairs each balance direction's display name with its stored value, credit or debit. Both are
 * read through getName and getValue.
 */
package kd.tmc.bei.common.enums;

/**
 * 余额方向
 */
public enum BalanceDirectionEnum {
    CREDIT("贷", "credit"),
    DEBIT("借", "debit");

    private final String name;
    private final String value;

    BalanceDirectionEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
