/*
 * Wraps one string value, fixed at construction and read through getValue.
 */
package app.event;

public class IdValue {

    private final String value;

    public IdValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
