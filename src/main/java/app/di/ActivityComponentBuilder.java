/*
 * Chained builder: setActivity returns the builder, then build creates the ActivityComponent.
 */
package app.di;

import android.app.Activity;

import app.di.component.ActivityComponent;

/**
 * {@link ActivityComponent} のビルダー
 */
public interface ActivityComponentBuilder {

    ActivityComponentBuilder setActivity(Activity activity);

    ActivityComponent build();
}
