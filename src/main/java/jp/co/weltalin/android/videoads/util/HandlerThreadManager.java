/*
 * Keeps one named background HandlerThread and its Handler per key, held in two static maps, and
 * runs a Task on that thread either once after a delay or over and over. Scheduling under a key
 * first stops whatever was under that key, so a key never holds two threads at once. stop and
 * stopAll clear pending callbacks before they quit the looper. Every entry point takes the class
 * lock, so the maps are never changed by two callers at the same time. Tasks run on the background
 * thread, not on the caller's thread.
 */
package jp.co.weltalin.android.videoads.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class HandlerThreadManager {
    /**
     * Maps each key to its started thread. isRunning looks only at this map.
     */
    private static Map<String, HandlerThread> threads = new HashMap<>();
    /**
     * Maps each key to the Handler bound to that thread's looper. Entries are added and removed
     * together with threads.
     */
    private static Map<String, Handler> handlers = new HashMap<>();

    public interface Task {
        void run();
    }

    /**
     * Stays true after a one-shot task has finished, until stop or stopAll removes the key.
     */
    public static synchronized boolean isRunning(String str) {
        boolean z10;
        synchronized (HandlerThreadManager.class) {
            z10 = threads.get(str) != null;
        }
        return z10;
    }

    public static synchronized boolean scheduleOnce(String str, Task task, int i10) {
        boolean schedule;
        synchronized (HandlerThreadManager.class) {
            schedule = schedule(str, false, task, i10);
        }
        return schedule;
    }

    public static synchronized boolean scheduleRepeating(String str, Task task, int i10) {
        boolean schedule;
        synchronized (HandlerThreadManager.class) {
            schedule = schedule(str, true, task, i10);
        }
        return schedule;
    }

    public static synchronized void stop(String str) {
        synchronized (HandlerThreadManager.class) {
            Handler handler = handlers.get(str);
            if (handler != null) {
                // A null token removes every queued runnable and message for this handler,
                // including a pending repeat.
                handler.removeCallbacksAndMessages(null);
                handlers.remove(str);
            }
            HandlerThread handlerThread = threads.get(str);
            if (handlerThread != null) {
                // quit drops any messages still queued and ends the looper, so the thread exits.
                handlerThread.quit();
                threads.remove(str);
            }
        }
    }

    public static synchronized void stopAll() {
        synchronized (HandlerThreadManager.class) {
            for (Handler handler : handlers.values()) {
                handler.removeCallbacksAndMessages(null);
            }
            for (HandlerThread handlerThread : threads.values()) {
                handlerThread.quit();
            }
            handlers.clear();
            threads.clear();
        }
    }

    private static synchronized boolean schedule(String str, final boolean z10, final Task task, final int i10) {
        synchronized (HandlerThreadManager.class) {
            // Replaces any earlier schedule under the same key.
            stop(str);
            HandlerThread handlerThread = new HandlerThread(str);
            // A newly built thread is never alive, so this always starts it; a failed start
            // returns false.
            if (!handlerThread.isAlive()) {
                try {
                    handlerThread.start();
                } catch (IllegalThreadStateException e10) {
                    e10.printStackTrace();
                    return false;
                }
            }
            // getLooper waits until the started thread has prepared its looper, and returns null
            // if the thread is not alive.
            Looper looper = handlerThread.getLooper();
            if (looper == null) {
                return false;
            }
            final Handler handler = new Handler(looper);
            threads.put(str, handlerThread);
            handlers.put(str, handler);
            // The repeat delay counts from the end of each run. A task that takes 50 ms with i10 =
            // 1000 starts again about every 1050 ms.
            if (z10) {
                // Runs the task now and re-posts itself every i10 milliseconds.
                return handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Task current = task;
                        if (current == null) {
                            return;
                        }
                        current.run();
                        handler.postDelayed(this, i10);
                    }
                });
            }
            // One-shot path: the task runs once after i10 ms, and the thread stays registered
            // afterwards.
            return handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Task current = task;
                    if (current == null) {
                        return;
                    }
                    current.run();
                }
            }, i10);
        }
    }
}
