/*
 * Runs submitted tasks one at a time, in submission order, on a single-thread scheduled pool, and
 * also offers delayed execution on that same thread. execute() appends a wrapped task and starts
 * the chain if nothing is running. Each wrapper submits the next queued task in a finally block,
 * so a task that throws does not stall the queue.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ログ送信など非同期処理をまとめるためのExecutor。
 * 渡されたタスクは一つずつ順番に実行される。
 */
class SerialExecutor implements Executor {

    private final Queue<Runnable> tasks;
    private ScheduledExecutorService scheduler;

    /**
     * Holds the task last taken from the queue, and is set to null once the queue is found empty.
     * execute() starts the chain only when it is null.
     */
    private Runnable current;

    SerialExecutor() {
        tasks = new ArrayDeque<>();
        scheduler = Executors.newScheduledThreadPool(1);
    }

    private synchronized void scheduleNext() {
        current = tasks.poll();
        if (current != null) {
            scheduler.execute(current);
        }
    }

    /**
     * 遅延実行を行います。
     * 単一のスレッドで実行されるため、他のタスクを待つ場合があります。
     *
     * @param runnable 実行したいRunnable
     * @param delay    実行を遅延させたい時間（ミリ秒）
     */
    synchronized void schedule(@NonNull final Runnable runnable, long delay) {
        // Delayed tasks skip the serial queue but still share the single scheduler thread, so they
        // can wait behind queued work.
        this.scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void execute(@NonNull final Runnable task) {
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    scheduleNext();
                }
            }
        });

        if (current == null) {
            scheduleNext();
        }
    }
}
