/*
 * Blocks the caller until 500 ms have passed since construction: with 120 ms elapsed it sleeps 380
 * ms, and at 500 ms or more it returns at once.
 */
package app.refresh;

public class MinDelayTimer {
    private long startTime = System.currentTimeMillis();

    public void waitMinimumDelay() {
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < 500L) {
            try {
                long waitTime = 500L - elapsed;
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
