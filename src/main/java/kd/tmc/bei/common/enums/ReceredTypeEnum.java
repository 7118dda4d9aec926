/*
 * Confirmation status codes of a detail. isOpen treats UNRECERED or an empty value as open.
 */
package kd.tmc.bei.common.enums;

/**
 * 交易明细确认状态
 */
public enum ReceredTypeEnum {
    UNRECERED("0"),
    RECERED("1"),
    NONEEDCONFIRM("2");

    private final String value;

    ReceredTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
