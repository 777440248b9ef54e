/*
 * A single-method Java interface, so Kotlin callers can pass a lambda.
 */
package app.ads.core;

/**
 * Hears a tap on an information icon that opens the ad's opt-out page.
 */
public interface OptOutListener {
    void onOptOut(String optoutUrl);
}
