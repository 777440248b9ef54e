/*
 * Tests strings for equality with a stored value that must be non-null.
 */
package app.event;

public class StringMatcher {

    private final String value;

    public StringMatcher(String value) {
        this.value = value;
    }

    public boolean matches(String other) {
        return value.equals(other);
    }
}
