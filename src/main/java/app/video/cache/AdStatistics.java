/*
 * Mutable counters for plays, requests, errors, impressions, clicks and skips. Each starts at zero
 * and is written only through plain setters, with no validation or locking.
 */
package app.video.cache;

public class AdStatistics {
    private int playCount = 0;
    private int requestCount = 0;
    private int errorCount = 0;
    private int impressionCount = 0;
    private int clickCount = 0;
    private int skipCount = 0;

    /**
     * Requests minus errors; for example, 10 requests and 3 errors give 7. Because the setters
     * accept any int, the result can be negative.
     */
    public int getPendingCount() {
        return requestCount - errorCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
