/*
 * Operation keys for confirming transaction flows, each exposing its key string through getValue.
 */
package kd.tmc.bei.common.enums;

/**
 * 流水确认操作类型
 */
public enum FlowOperateTypeEnum {
    MARKCONFIRMED("markconfirmed"),
    MARKNOCONFIRM("marknoconfirm"),
    CANCELMARK("cancelmark"),
    CANCELNOTICE("cancelnotice");

    private final String value;

    FlowOperateTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
