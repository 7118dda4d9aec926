// Stand-in of the host platform's org view types.
package kd.bos.servicehelper.org.model;

public enum OrgViewTypeEnum {
    IS_BANKROLL("08");

    private final String viewType;

    OrgViewTypeEnum(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        return viewType;
    }
}
