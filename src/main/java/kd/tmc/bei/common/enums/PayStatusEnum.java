/*
 * Stored payment status codes. The update-state validator accepts only the SUCCESS and FAIL codes.
 */
package kd.tmc.bei.common.enums;

/**
 * 付款状态
 */
public enum PayStatusEnum {
    UNSUBMIT("A"),
    SUBMITTED("B"),
    SUCCESS("C"),
    FAIL("D"),
    BITBACK("E");

    private final String value;

    PayStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
