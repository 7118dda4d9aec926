/*
 * Stored datasource codes. Validators and the balance helper compare a record's datasource against
 * these values.
 */
package kd.tmc.bei.common.enums;

/**
 * 数据来源
 */
public enum DataSourceEnum {
    IMPORT("import"),
    BEI("bei"),
    GENERATE("gen");

    private final String value;

    DataSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
