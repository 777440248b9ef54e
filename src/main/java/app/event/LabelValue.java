/*
 * Wraps one string value, set once and read through getValue.
 */
package app.event;

public class LabelValue {

    private final String value;

    public LabelValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
