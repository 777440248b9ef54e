package app.feedback;

/**
 * Page selection and retry. Both do nothing unless overridden.
 */
public interface PageSelectListener {

    default void onPageSelected(int position) {
    }

    default void onRetry() {
    }
}
