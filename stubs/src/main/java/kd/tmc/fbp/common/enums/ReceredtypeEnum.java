// Stand-in of the framework's enum ReceredtypeEnum.
package kd.tmc.fbp.common.enums;

public enum ReceredtypeEnum {
    Pending("0"), NOCONFIRM("2");

    private final String value;

    ReceredtypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
