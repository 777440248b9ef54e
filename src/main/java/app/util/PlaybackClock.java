package app.util;

import com.google.android.exoplayer2.util.Assertions;

/**
 * A clock providing playback time information.
 */
public final class PlaybackClock {

    /**
     * One above Long.MIN_VALUE. It marks an absent timestamp in inputs, in return values and in
     * lastSample.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Long.MAX_VALUE here means no user-provided first timestamp.
     */
    private long referenceTime;
    private long offset;

    /**
     * Volatile so that updateTimestamp can read and write it without the lock once the first
     * sample is in. Only the first sample after a reset is written under the lock.
     */
    private volatile long lastSample;

    public PlaybackClock(long referenceTime) {
        this.lastSample = TIME_UNSET;
        setReferenceTime(referenceTime);
    }

    /**
     * Converts a presentation timestamp from 90000Hz to microseconds.
     *
     * @param timestampTicks The timestamp in 90000Hz.
     * @return The timestamp in microseconds.
     */
    public static long ticksToMicros(long timestampTicks) {
        // Multiplies before dividing to keep precision. For example, 90000 ticks give 1000000 us
        // and 1 tick gives 11 us. Inputs above about 9.2e12 ticks overflow.
        return timestampTicks * 1000000L / 90000L;
    }

    /**
     * Converts a presentation timestamp from microseconds to 90000Hz.
     *
     * @param timestampUs The timestamp in microseconds.
     * @return The timestamp in 90000Hz.
     */
    public static long microsToTicks(long timestampUs) {
        // Truncates toward zero, so 11 us give 0 ticks and 1000000 us give 90000 ticks.
        return timestampUs * 90000L / 1000000L;
    }

    /**
     * Returns a presentation timestamp for the provided reference clock timestamp.
     *
     * @param timeUs The reference clock timestamp, in microseconds.
     * @return The corresponding presentation timestamp, in microseconds.
     */
    public long updateTimestamp(long timeUs) {
        if (timeUs == TIME_UNSET) {
            return TIME_UNSET;
        }

        if (lastSample != TIME_UNSET) {
            // This is not the first sample after a reset.
            lastSample = timeUs;
            return timeUs + offset;
        }
        // Only the first sample after construction or reset sets offset. With reference 0 and a
        // first sample of 5000000, offset is -5000000, so that sample maps to 0 and a later
        // 5033333 maps to 33333.
        if (referenceTime != Long.MAX_VALUE) {
            // The reference time has been provided by the user.
            offset = referenceTime - timeUs;
        }
        // Written under the monitor so that notifyAll wakes threads blocked in waitForSample.
        synchronized (this) {
            lastSample = timeUs;
            notifyAll();
        }
        return timeUs + offset;
    }

    /**
     * @param timestampTicks A 33-bit presentation timestamp in 90000Hz.
     * @return The corresponding presentation timestamp, in microseconds.
     */
    public long unwrapTimestamp(long timestampTicks) {
        if (timestampTicks == TIME_UNSET) {
            return TIME_UNSET;
        }
        long currentTimestamp = timestampTicks;
        if (lastSample != TIME_UNSET) {
            // Ticks wrap every 2^33. count is the wrap nearest the previous sample, and the input
            // goes into that wrap or the one before, whichever lies closer. With previous 2^33 -
            // 100 and input 50, count is 1, backward is 50 and forward is 2^33 + 50, so forward
            // wins.
            long BASE = 1L << 32;
            long previous = microsToTicks(lastSample);
            long count = (previous + BASE) / (BASE * 2);
            long backward = currentTimestamp + BASE * 2 * (count - 1);
            long forward = currentTimestamp + BASE * 2 * count;
            if (Math.abs(backward - previous) < Math.abs(forward - previous)) {
                currentTimestamp = backward;
            } else {
                currentTimestamp = forward;
            }
        }
        return updateTimestamp(ticksToMicros(currentTimestamp));
    }

    /**
     * Returns the user-provided first timestamp to use.
     *
     * @return The user-provided first timestamp to use, in microseconds.
     */
    public long getReferenceTime() {
        return referenceTime;
    }

    /**
     * Returns the last timestamp returned by {@link #updateTimestamp(long)} or the first timestamp
     * provided if none has been provided yet.
     *
     * @return The last timestamp returned by {@link #updateTimestamp(long)}, or {@link
     *     #TIME_UNSET} if {@link #updateTimestamp(long)} has not been called *and* no user-provided
     *     first timestamp is available.
     */
    public long getCurrentTime() {
        if (lastSample != TIME_UNSET) {
            return lastSample + offset;
        }
        if (referenceTime != Long.MAX_VALUE) {
            return referenceTime;
        }
        return TIME_UNSET;
    }

    /**
     * Returns the offset between the reference timestamp and the reference time in microseconds.
     */
    public long getOffset() {
        // Returns 0 when there is no reference time, and TIME_UNSET while a reference is set but
        // no sample has arrived yet.
        if (referenceTime == Long.MAX_VALUE) {
            return 0L;
        } else if (lastSample != TIME_UNSET) {
            return offset;
        } else {
            return TIME_UNSET;
        }
    }

    /**
     * Resets the clock to its uninitialized state.
     */
    public void reset() {
        // Leaves referenceTime and offset as they are. The next sample recomputes offset only if a
        // reference time is set.
        this.lastSample = TIME_UNSET;
    }

    /**
     * Sets the reference time for the clock.
     * @param referenceTime The reference time.
     */
    public synchronized void setReferenceTime(long referenceTime) {
        // The constructor calls this while lastSample is still TIME_UNSET.
        Assertions.checkState(lastSample == TIME_UNSET);
        this.referenceTime = referenceTime;
    }

    /**
     * Blocks until a first sample has been passed to {@link #updateTimestamp(long)}.
     *
     * @throws InterruptedException If the thread is interrupted whilst waiting for a sample.
     */
    public synchronized void waitForSample() throws InterruptedException {
        // Loops to recheck the condition after every wakeup, including spurious ones.
        while (lastSample == TIME_UNSET) {
            wait();
        }
    }
}
