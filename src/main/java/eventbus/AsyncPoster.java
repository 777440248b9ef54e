/*
 * Runs posted events on the bus's executor from a queue that one worker drains. post queues a
 * PendingPost and schedules this runnable only when no worker is active. run hands each item to
 * invokeSubscriber until the queue stays empty. The running flag, set under the poster's lock,
 * stops post from scheduling a second worker while one is draining.
 */
package eventbus;

final class AsyncPoster implements Runnable {

    private final EventBus delegate;
    private final EventQueue queue;
    private volatile boolean running;

    AsyncPoster(final EventBus delegate) {
        this.delegate = delegate;
        queue = new EventQueue();
    }

    public void post(final Subscription subscription, final Object event) {
        final PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                delegate.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits up to 1000 ms. A null result is checked again under the lock, so a post
                // racing with shutdown either has its item taken here or sees running false and
                // schedules a new worker.
                PendingPost pendingPost = queue.takeWithTimeout(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            return;
                        }
                    }
                }
                delegate.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            new StringBuilder().append(Thread.currentThread().getName())
                    .append(" was interruppted");
        } finally {
            running = false;
        }
    }

}
