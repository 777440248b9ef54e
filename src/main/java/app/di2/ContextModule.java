/*
 * Supplies the Context stored in a ContextHolder, and Dagger's Preconditions check throws if that
 * Context is null.
 */
package app.di2;

import android.content.Context;

import app.inject.ValueSource;
import dagger.internal.Preconditions;

public final class ContextModule implements ValueSource {

    public static Context provideContext(ContextHolder holder) {
        return Preconditions.checkNotNullFromProvides(holder.getContext());
    }

}
