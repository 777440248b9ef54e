/*
 * A process-wide flag holder. getInstance lazily creates the single instance under a class lock,
 * and skipRefresh stays false until setSkipRefresh changes it.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * State of the running app process that the login helpers consult, such as whether the token
 * refresh is to be skipped for now.
 */
public final class AppSession {

    private static AppSession instance;

    /**
     * volatile, so a value set on one thread is seen at once by readers on other threads.
     */
    private volatile boolean skipRefresh;

    private AppSession() {
    }

    @NonNull
    public static synchronized AppSession getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /** Whether the token refresh is to be skipped (false until {@link #setSkipRefresh} says so). */
    public boolean shouldSkipRefresh() {
        return skipRefresh;
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }
}
