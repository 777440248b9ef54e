/*
 * Optional state-change callback taking a raw Enum; the default does nothing.
 */
package app.feedback;

public interface StateChangeListener {

    default void onStateChanged(Enum state) {
    }
}
