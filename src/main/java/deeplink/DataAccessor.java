package deeplink;

/**
 * Base of the classes that reach the deferred deep-link API (see DeferredDataAccessor).
 */
public abstract class DataAccessor {
}
