/*
 * Named group of key/value parameters: the constructor sets the name and an empty list, and each
 * addEvent call appends one EventParam, keeping duplicates.
 */
package app.tracking3;

import java.util.ArrayList;
import java.util.List;

public class EventGroup {

    public List<EventParam> events;

    public EventGroup(String value) {
        this.name = value;
        this.events = new ArrayList<>();
    }

    public void addEvent(String key, String value) {
        events.add(new EventParam(key, value));
    }

    public String getName() {
        return name;
    }

    private String name;
}
