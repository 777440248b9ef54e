/*
 * The empty default lets implementers handle the link click only if they want to.
 */
package app.feedback;

/**
 * Click on the "opinion and settings" link of the in-banner feedback error page. Does nothing
 * unless overridden.
 */
public interface ErrorListener {
    default void onOpinionAndSettingClick() {
    }
}
