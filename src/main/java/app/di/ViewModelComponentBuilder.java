/*
 * Chained builder for a ViewModelComponent: both setters return the builder, taking a
 * SavedStateHandle and ViewModelDependencies before build is called.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.di.component.ViewModelComponent;
import app.di.deps.ViewModelDependencies;

/**
 * {@link ViewModelComponent} のビルダー
 */
public interface ViewModelComponentBuilder {

    ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle savedStateHandle);

    ViewModelComponentBuilder setDependencies(ViewModelDependencies dependencies);

    ViewModelComponent build();
}
