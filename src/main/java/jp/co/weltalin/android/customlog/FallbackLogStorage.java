/*
 * Adds nothing to the base buffer except an isAvailable that is always true, and it takes the same
 * maxRows limit.
 */
package jp.co.weltalin.android.customlog;

/**
 * Keeps the buffer in memory only; used when the file buffer can't be had.
 */
class FallbackLogStorage extends BCookieGenerator {

    FallbackLogStorage(Integer maxRows) {
        super(maxRows);
    }

    @Override
    boolean isAvailable() {
        return true;
    }
}
