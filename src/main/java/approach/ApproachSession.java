package approach;

/**
 * A deferred deep-link session; the service keeps none (getSession gives null).
 */
public class ApproachSession {
}
