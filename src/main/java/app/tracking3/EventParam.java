/*
 * Holds one key/value pair, set once in the constructor and afterwards exposed only through
 * getters.
 */
package app.tracking3;

public class EventParam {

    public String getValue() {
        return value;
    }

    private String value;

    public EventParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    private String key;

}
