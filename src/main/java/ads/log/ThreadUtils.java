/*
 * Schedules Runnables on the main looper, on a fresh HandlerThread, or on a plain new Thread, and
 * tests whether the caller is on the main thread. None of the helpers keep state: each call builds
 * its own Handler or thread.
 */
package ads.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadUtils {
    public static void postToMainDelayed(Runnable runnable, long delayMs) {
        Handler handler =
                new Handler(Looper.getMainLooper()); // Handler 用のスレッドとしてmainスレッド割当
        // The delay is measured in uptime, so time the device spends in deep sleep does not count
        // toward it.
        handler.postDelayed(runnable, delayMs);
    }

    public static void postToWorkerDelayed(final Runnable runnable, int delayMs) {
        // Each call starts its own thread, which runs the task after the delay and then quits.
        final HandlerThread t = new HandlerThread("adsdk_ThreadUtil_delayedExecOnWorker");
        t.start();
        Handler handler = new Handler(t.getLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Quitting in finally ends the looper even if the task throws, so the thread
                    // exits. quit also drops any messages still queued on that looper.
                    t.quit();
                }
            }
        }, delayMs);
    }

    public static void postToMain(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public static void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static boolean isMainThread(Context context) {
        // Compares against the thread owning the context's main looper, which is the application's
        // main thread.
        return Thread.currentThread().equals(context.getMainLooper().getThread());
    }
}
