/*
 * The empty default lets an implementer ignore the tap simply by not overriding it.
 */
package app.feedback;

/**
 * Hears a tap on the in-banner feedback filler's opinion-and-settings text (EmptyEventListener
 * ignores it).
 */
public interface FillerActionListener {
    default void onOpinionAndSettingClicked() {
    }
}
