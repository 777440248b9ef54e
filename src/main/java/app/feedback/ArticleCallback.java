package app.feedback;

/**
 * Three lifecycle notifications. None has a default, so every implementer must handle all three.
 */
public interface ArticleCallback {

    void onReady();
    void onRelease();
    void onCancel();
}
