package app.event;

/**
 * Immutable wrapper holding one string, which may be null.
 */
public class TextValue {

    private final String value;

    public TextValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
