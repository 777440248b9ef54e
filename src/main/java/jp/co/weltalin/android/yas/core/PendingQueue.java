/*
 * Keeps pending log strings in memory in insertion order. Each string is wrapped in a PendingLog
 * built from the string, 0 and the current time, and carries a random Long ID. enqueue, drainAll
 * and isEmpty all synchronize on the queue instance, so a drain takes exactly the elements present
 * when it starts and leaves the queue empty.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * インメモリにログをスタックする
 *
 */

class PendingQueue {

    /**
     * 送信待ちキュー (FIFO)
     */
    private Deque<PendingLog> queue;

    /**
     * 乱数
     */
    private final Random random;

    PendingQueue() {
        queue = new ArrayDeque<PendingLog>();
        random = new Random();
    }

    /**
     * キューの全ての要素を取得、同時にキューを空にする
     *
     * @return キューの全ての要素
     */
    synchronized List<PendingLog> drainAll() {

        List<PendingLog> pool = new ArrayList<PendingLog>();

        // The size is read once; since the method is synchronized, nothing is added meanwhile, so
        // poll never returns null here.
        int queueDepth = queue.size();

        for (int i = 0; i < queueDepth; i++) {
            pool.add(queue.poll());
        }

        return pool;
    }

    /**
     * 要素をキューに追加する
     *
     * @param logs キューに追加する要素
     * @return キューに追加された要素のユニークIDリスト
     */
    synchronized List<Long> enqueue(@NonNull List<String> logs) {

        List<Long> uniqueIds = new ArrayList<Long>();

        int size = logs.size();

        for (int i = 0; i < size; i++) {
            // 同じユニークIDは作られないものとして処理する
            Long nowMilliseconds = System.currentTimeMillis();
            // Any long value, including a negative one, may become an ID.
            Long uniqueId = random.nextLong();
            PendingLog log = new PendingLog(logs.get(i), 0, nowMilliseconds);
            log.setId(uniqueId);
            queue.add(log);

            uniqueIds.add(uniqueId);
        }

        // An empty input list gives an empty list, not null.
        if (uniqueIds.size() == 0) {
            return new ArrayList<Long>();
        }

        return uniqueIds;
    }

    /**
     * キューが空かを判定する
     *
     * @return 判定結果
     */
    synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

}
