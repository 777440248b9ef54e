package timedtext;

import app.subtitle.SubtitleTimeline;
import app.subtitle.TextCue;
import app.util.Checks;
import app.util.SearchUtil;

import java.util.Collections;
import java.util.List;

/**
 * {@link SubtitleTimeline} implementation with at most one cue per event time.
 */
final class SubtitleCues implements SubtitleTimeline {

    private final TextCue[] texts;

    private final long[] timesUs;

    /**
     * Both arrays are kept as given, without copying. texts is read at indexes found in timesUs,
     * so it needs at least timesUs.length entries. A null entry means no text from that event time
     * on.
     */
    public SubtitleCues(TextCue[] texts, long[] timesUs) {
        this.texts = texts;
        this.timesUs = timesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = SearchUtil.ceilIndex(timesUs, timeUs, false, false);
        // Returns -1 when the search lands past the last event, meaning no later event exists.
        return (index < timesUs.length) ? index : -1;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        int index = SearchUtil.floorIndex(timesUs, timeUs, true, false);
        if (index == -1 || texts[index] == null) {
            // Empty if the start time for all cues is greater than timeUs.
            // Also empty if the specified timeUs with no text at that time.
            return Collections.emptyList();
        }

        // Collections.singletonList is immutable, so callers cannot change it.
        return Collections.singletonList(texts[index]);
    }

    /**
     * Gets the start time for the specified event.
     *
     * @param index Specifies the event's index.
     * @return The start time of the event in microseconds.
     */
    @Override
    public long getEventTime(int index) {
        // Valid indexes are 0 to getEventTimeCount() - 1.
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < timesUs.length);
        return timesUs[index];
    }

    @Override
    public int getEventTimeCount() {
        return timesUs.length;
    }
}
