package app.feedback;

/**
 * Implementers must handle both page selection and retry, because neither method has a default.
 */
public interface PageSelectListener {

    void onPageSelected(int position);

    void onRetry();
}
