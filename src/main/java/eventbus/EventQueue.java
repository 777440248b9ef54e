/*
 * A first-in, first-out queue of PendingPost items linked through their next field. Every method
 * synchronizes on the queue, so producers and a waiting consumer see the same head and tail.
 * enqueue wakes any waiter, and takeWithTimeout sleeps at most once before polling.
 */
package eventbus;

final class EventQueue {
    /**
     * 最初のPendingPost
     */
    private PendingPost head;
    /**
     * 最後のPendingPost
     */
    private PendingPost tail;

    /**
     * 指定したPendingPostをキューに登録する。<br>
     * null指定の場合、NullPointerException。
     *
     * @param pendingPost キューに追加するイベント
     */
    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            tail = head = pendingPost;
        } else {
            // Reached only when tail is null but head is not, which means the links are broken.
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /**
     * キューからイベントを取り出し、キューから除外する。<br>
     * キューが空の場合、nullを返す。
     *
     * @return PendingPost
     */
    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost takeWithTimeout(int timeout) throws InterruptedException {
        if (head == null) {
            // Waits once rather than in a loop, so a timed-out or spurious wake returns null from
            // poll; callers must treat null as possibly empty.
            wait(timeout);
        }
        return poll();
    }

}
