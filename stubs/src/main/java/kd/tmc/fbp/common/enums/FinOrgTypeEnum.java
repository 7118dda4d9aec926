// Stand-in of the framework's enum FinOrgTypeEnum.
package kd.tmc.fbp.common.enums;

public enum FinOrgTypeEnum {
    CLEARINGHOUSE("1");

    private final String value;

    FinOrgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
