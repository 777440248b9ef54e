package app.feedback;

/**
 * Three lifecycle notifications. Each does nothing unless overridden.
 */
public interface ArticleCallback {

    default void onReady() {
    }
    default void onRelease() {
    }
    default void onCancel() {
    }
}
