package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;

import app.di.c_2;

/**
 * Creates view models annotated with {@code @HiltViewModel}, delegating all other classes to a
 * fallback factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  /** An entry point exposing the view model providers keyed by class name. */
  public interface ViewModelMapEntryPoint {
    Map<String, c3.a_2<ViewModel>> getViewModelProviders();
  }

  @Override
  @NonNull
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Matching uses the fully qualified name from getName(), so the set must hold those names, not
    // simple names.
    return viewModelClassNames.contains(modelClass.getName())
        ? savedStateFactory.create(modelClass)
        : fallbackFactory.create(modelClass);
  }

  @Override
  @NonNull
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    // Same routing as above. The extras go to whichever factory is chosen.
    return viewModelClassNames.contains(modelClass.getName())
        ? savedStateFactory.create(modelClass, extras)
        : fallbackFactory.create(modelClass, extras);
  }

  /** The set of keys that the {@link HiltViewModelFactory} can handle. */
  private final Set<String> viewModelClassNames;

  /** A factory for View Models without SavedStateHandle injection. */
  private final ViewModelProvider.Factory fallbackFactory;

  /** A completely configured factory for View Models with the required {@link SavedStateHandle}. */
  private final AbstractSavedStateViewModelFactory savedStateFactory;

  public HiltViewModelFactory(@NonNull Set<String> viewModelClassNames, @NonNull ViewModelProvider.Factory fallbackFactory, @NonNull c_2 builder) {
    this.viewModelClassNames = viewModelClassNames;
    this.fallbackFactory = fallbackFactory;

    savedStateFactory = new AbstractSavedStateViewModelFactory() {
      @Override
      @NonNull
      protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        // A new listener set and a new component are built for each view model, so no two view
        // models share a lifecycle scope.
        LifecycleListeners lifecycleListeners = new LifecycleListeners();
        Object component = builder.a(handle).b(lifecycleListeners).build();

        ViewModelMapEntryPoint viewModelComponent = s2.a_2.a(component, ViewModelMapEntryPoint.class);

        c3.a_2<ViewModel> viewModelFactoryProvider = viewModelComponent.getViewModelProviders().get(modelClass.getName());
        // The name passed the viewModelClassNames check but has no provider in the map. The set
        // and the map must list the same classes.
        if (viewModelFactoryProvider == null) {
          throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "' to be available in the multi-binding of "
                  + "@HiltViewModelMap but none was found.");
        }
        ViewModel vm = viewModelFactoryProvider.get();
        // Registered as a closeable, so the listeners are told when this view model is cleared.
        vm.addCloseable(lifecycleListeners::notifyDestroyed);

        // Unchecked cast. It relies on the map entry for modelClass's name producing an instance
        // of that class.
        return (T) vm;
      }
    };
  }
}
