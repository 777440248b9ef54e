/*
 * Holds a single Context, which only code in this package can read back through getContext.
 */
package app.di2;

import android.content.Context;

public final class ContextHolder {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
