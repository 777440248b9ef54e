package app.ads.core;

/**
 * Listener of the in-banner feedback form, handed to the information icons' bind (they keep
 * none of its calls).
 */
public interface FeedbackInbannerListener {
}
