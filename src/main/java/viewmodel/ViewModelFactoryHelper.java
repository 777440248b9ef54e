package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.di.c_2;

/** Static factory helper for creating {@link ViewModelProvider.Factory} instances. */
public final class ViewModelFactoryHelper {
  public static ViewModelProvider.Factory createViewModelFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    // The entry point is looked up from the activity on every call, and the returned factory wraps
    // delegateFactory.
    FactoryEntryPoint entryPoint = s2.a_2.a(activity, FactoryEntryPoint.class);

    return entryPoint.getFactoryProvider().createFactory(activity, delegateFactory);
  }

  /** The entry point used for creating the {@link FactoryProvider}. */
  public interface FactoryEntryPoint {
    FactoryProvider getFactoryProvider();
  }

  /** Creates {@link HiltViewModelFactory} instances. */
  public static final class FactoryProvider {
    /** The set of keys that the {@link HiltViewModelFactory} can handle. */
    private final Set<String> viewModelClassNames;

    /** Builds the component that provides the view models. */
    private final c_2 dependencies;

    FactoryProvider(Set<String> viewModelClassNames,
        c_2 dependencies) {
      this.viewModelClassNames = viewModelClassNames;
      this.dependencies = dependencies;
    }

    /**
     * Classes whose names are in viewModelClassNames take the injected path. Every other class
     * goes to delegateFactory.
     */
    private ViewModelProvider.Factory wrapFactory(ViewModelProvider.Factory delegateFactory) {
      return new HiltViewModelFactory(viewModelClassNames, b3.c_2.a(delegateFactory), dependencies);
    }

    ViewModelProvider.Factory createFactory(
        ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
      return wrapFactory(delegateFactory);
    }
  }
}
