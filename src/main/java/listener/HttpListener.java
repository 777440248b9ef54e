package listener;

/**
 * Listener that a caller may hand to an HTTP request; the request code takes it but calls nothing
 * on it.
 */
public interface HttpListener {
}
