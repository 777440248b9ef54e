/*
 * Contract for a decoded subtitle: cue lookup by time and an indexed list of event times.
 */
package app.subtitle;

import java.util.List;

public interface Subtitle {
    List<Cue> getCues(long j);

    long getEventTime(int i);

    int getEventTimeCount();

    int getNextEventTimeIndex(long j);
}
