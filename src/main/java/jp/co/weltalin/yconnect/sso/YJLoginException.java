/*
 * A checked exception whose error and description may both be null. The message joins them as
 * "error: description", so a missing part shows as null in it. Callers must check getError for
 * null before comparing it.
 */
package jp.co.weltalin.yconnect.sso;

import androidx.annotation.Nullable;

/**
 * A failed login: the error code (an OAuth error such as interaction_required, or the SDK's own)
 * and its description.
 */
public class YJLoginException extends Exception {

    @Nullable
    private final String error;
    @Nullable
    private final String errorDescription;

    public YJLoginException(@Nullable String error, @Nullable String errorDescription) {
        super(error + ": " + errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public String getErrorDescription() {
        return errorDescription;
    }
}
