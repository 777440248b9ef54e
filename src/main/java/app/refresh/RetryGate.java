/*
 * Tracks whether a load may start, using four parts: a lock for an in-flight request, an attempt
 * counter that runs from 1 up to 10, a disabled switch that only ever turns on, and a deadline.
 * The deadline starts at 0, so isReadyToRetry is true until startBackoff pushes the deadline 600 s
 * ahead.
 */
package app.refresh;

public class RetryGate {
    private static final int MAX_ATTEMPTS = 10;
    private static final long BACKOFF_MS = 600000L; // 600s

    private long deadline;
    private boolean locked;
    private int attempts;
    private boolean disabled = false;

    public RetryGate() {
        resetDeadline();
        unlock();
        resetAttempts();
    }

    private boolean isExpired() {
        return System.currentTimeMillis() > deadline;
    }

    private boolean isExhausted() {
        return attempts >= MAX_ATTEMPTS;
    }

    public void incrementAttempts() {
        // Stops at MAX_ATTEMPTS: after nine increments from 1 the count stays at 10, and
        // canRequest returns false until resetAttempts.
        if (!isExhausted()) {
            attempts++;
        }
    }

    public boolean isReadyToRetry() {
        return !locked && isExpired();
    }

    public boolean canRequest() {
        return !locked && !isExhausted() && !disabled;
    }

    public int getAttempts() {
        return attempts;
    }

    public boolean isLocked() {
        return locked;
    }

    public void resetDeadline() {
        deadline = 0L;
    }

    public void unlock() {
        locked = false;
    }

    public void resetAttempts() {
        attempts = 1;
    }

    public void startBackoff() {
        deadline = System.currentTimeMillis() + BACKOFF_MS;
    }

    public void disable() {
        disabled = true;
    }

    public void lock() {
        locked = true;
    }
}
