/*
 * Decoded output that wraps a Subtitle whose times are relative to a stream offset. It converts
 * playback time to subtitle time on lookups and converts back when reporting event times.
 */
package app.subtitle;

import java.util.List;

import app.decoder.DecodedOutputBuffer;

public abstract class SubtitleOutputBuffer extends DecodedOutputBuffer implements Subtitle {
    /**
     * Set by initialize and set to null by clear, so initialize must run before any Subtitle
     * method is called on this buffer.
     */
    private Subtitle subtitle;
    private long streamOffsetUs;

    /**
     * Subclasses decide where a released buffer goes.
     */
    public abstract void release();

    @Override
    public int getNextEventTimeIndex(long j) {
        // Query times are shifted into subtitle time by subtracting the offset. With offset 1000,
        // a query at 1500 asks the wrapped subtitle about 500.
        return this.subtitle.getNextEventTimeIndex(j - this.streamOffsetUs);
    }

    @Override
    public List<Cue> getCues(long j) {
        return this.subtitle.getCues(j - this.streamOffsetUs);
    }

    @Override
    public long getEventTime(int i) {
        // Adds the offset back: with offset 1000, an event at 500 is reported as 1500.
        return this.subtitle.getEventTime(i) + this.streamOffsetUs;
    }

    @Override
    public int getEventTimeCount() {
        return this.subtitle.getEventTimeCount();
    }

    @Override
    public void clear() {
        super.clear();
        this.subtitle = null;
    }

    /**
     * j becomes timeUs. The offset is j2, or j when j2 is Long.MAX_VALUE. So initialize(2000, s,
     * Long.MAX_VALUE) gives offset 2000, and initialize(2000, s, 0) gives offset 0.
     */
    public void initialize(long j, Subtitle subtitle, long j2) {
        this.timeUs = j;
        this.subtitle = subtitle;
        // Without an explicit offset the buffer time is used
        if (j2 != Long.MAX_VALUE) {
            j = j2;
        }
        this.streamOffsetUs = j;
    }
}
