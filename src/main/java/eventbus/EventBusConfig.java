/*
 * Holds the event bus settings as package-private fields with their defaults; unless the executor
 * field is replaced, every instance uses the one cached thread pool created with the class.
 */
package eventbus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusConfig {

    /**
     * Created once per class load, so all configs that keep the default share this pool.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    boolean debugEnabled;
    boolean logSubscriberExceptions = true;
    boolean logNoSubscriberMessages = true;
    boolean sendNoSubscriberEvent = true;
    boolean throwSubscriberException = true;
    boolean strictMethodVerification = true;
    boolean inheritanceEnabled;
    boolean verifyRegistration;
    ExecutorService executor = EXECUTOR;
    List<index.SubscriberIndex> subscribers;

    EventBusConfig() {}
}
