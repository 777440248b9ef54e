/*
 * Passes a set of view-model class names and a c_2 dependency object straight into a new
 * ViewModelFactoryHelper.FactoryProvider.
 */
package viewmodel;

import java.util.Set;

import app.di.c_2;

public final class FactoryModule implements c3.a_2 {
  public static ViewModelFactoryHelper.FactoryProvider create(Set<String> viewModelClassNames, c_2 dependencies) {
    return new ViewModelFactoryHelper.FactoryProvider(viewModelClassNames, dependencies);
  }
}
