/*
 * Wires the license screen's objects into a chain of nested components, each created by its own
 * builder and holding references to its parents. A Builder takes an ApplicationContextModule and
 * produces the root AppComponentImpl. That root yields an ActivityRetainedComponentImpl, which
 * yields an ActivityCImpl per activity, which supplies a factory that builds a ViewModelCImpl per
 * view model. At the bottom, the view-model component assembles a LicenseViewModel over a
 * LicenseRepository that wraps an AssetTextReader, which reads through the application context
 * taken from the root's module. Builders check their required inputs in build() and throw if any
 * were never supplied.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.AssetTextReader;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseRepository;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModelProvider;

public final class DaggerLicenseComponent {
  /**
   * Entry point to the chain; contextModule must be called on the returned builder before build().
   */
  public static DaggerLicenseComponent.Builder newBuilder() {
    return new DaggerLicenseComponent.Builder();
  }

  public static final class Builder {
    /**
     * Stays null until contextModule is called; build() checks it.
     */
    private ApplicationContextModule appModule;

    private Builder() {
    }

    public DaggerLicenseComponent.Builder contextModule(ApplicationContextModule appModule) {
      // Rejects a null module at the moment it is passed, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each build() creates a separate component holding the module passed to contextModule().
     */
    public BaseApplication build() {
      // Throws if contextModule was never called, so every root component has a module to read the
      // context from.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Root of the chain; its module is the only source of the Context given to AssetTextReader
   * further down.
   */
  private static final class AppComponentImpl extends BaseApplication {
    private final ApplicationContextModule appModule;

    /**
     * Passed to child builders so that every descendant shares this one root.
     */
    private final AppComponentImpl self = this;

    private AppComponentImpl(ApplicationContextModule appModule) {

      this.appModule = appModule;
    }

    /**
     * Empty body: the application object receives no injected members from this component.
     */
    @Override
    public void onApplicationCreated(YJSSApplication application) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, but all of them share this root.
      return new ActivityRetainedCBuilder(self);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // The holder is checked for null but not kept, because nothing below this level reads it.
      Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BaseFragment2 build() {
      // Each build() yields a new retained component with its own lifecycle provider.
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  private static final class ActivityRetainedComponentImpl extends BaseFragment2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Assigned once in initialize(), which the constructor calls, so the field is never null after
     * construction.
     */
    private Provider<ActivityRetainedLifecycle> provider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {

      this.appComponent = appComponent;
      initialize();

    }

    private void initialize() {
      // DoubleCheck memoizes the switching provider, so getActivityRetainedLifecycle returns the
      // same object for the life of this component; without it, each call would create a new
      // lifecycle.
      this.provider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponent, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(appComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provider.get();
    }

    /**
     * Chooses what to build by the integer id it was given; the id must match a case in get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 means a provider was wired with an unknown id, and it fails loudly
          // instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Set by activity(); build() refuses to run while it is still null.
     */
    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseLicenseActivity build() {
      // Throws if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedComponentImpl, activity);
    }
  }

  private static final class ActivityCImpl extends BaseLicenseActivity {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityCImpl self = this;

    /**
     * activityParam is required by the builder but not stored, because no binding at this level
     * uses the activity.
     */
    private ActivityCImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key map with a fresh ViewModelCBuilder, so each view model
      // built through this factory gets its own ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedComponentImpl));
    }

    /**
     * Empty body: the activity receives no injected members.
     */
    @Override
    public void onLicenseLoaded(YJSSLicenseActivity licenseActivity) {
    }

    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The key map has a single entry, marking the class named by
      // LicenseViewModelProvider.provideViewModelClassName() as available; LazyClassKeyMap
      // resolves the string key to a class only when it is looked up.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>of(LicenseViewModelProvider.provideViewModelClassName(), true));
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Both this field and dependencies must be set through their setters before build(), or
     * build() throws.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle dependencies;

    private ViewModelCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public BaseActivity build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(dependencies, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponent, activityRetainedComponentImpl, savedStateHandle, dependencies);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * One instance per view model; it owns the provider that creates LicenseViewModel from the
   * root's context.
   */
  private static final class ViewModelCImpl extends BaseActivity {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelCImpl self = this;

    private Provider<LicenseViewModel> licenseViewModelProvider;

    private ViewModelCImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle dependenciesParam) {

      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam, dependenciesParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle dependenciesParam) {
      // The saved state handle and lifecycle are accepted but not used by any binding here; the
      // provider is not memoized, so each get() creates a new LicenseViewModel.
      this.licenseViewModelProvider = new ViewModelFactoryProvider<LicenseViewModel>(appComponent, activityRetainedComponentImpl, self, 0);
    }

    /**
     * Builds a LicenseRepository around the AssetTextReader from createLicenseRepository; the
     * names are kept as they stand.
     */
    private LicenseRepository createLicenseInteractor() {
      return new LicenseRepository(createLicenseRepository());
    }

    private AssetTextReader createLicenseRepository() {
      // The reader gets the application context from the root's module, not the activity, so it
      // does not hold on to an activity.
      return new AssetTextReader(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keyed by the full class-name string and resolved lazily; the raw cast lets the
      // LicenseViewModel provider fit the generic ViewModel provider type.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of("jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel", (Provider) licenseViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, because no view model here uses assisted creation.
      return ImmutableMap.<Class<?>, Object>of();
    }

    private static final class ViewModelFactoryProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      ViewModelFactoryProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel
          // Each call builds a new view model, repository and reader; none is shared between
          // calls.
          return (T) new LicenseViewModel(viewModelCImpl.createLicenseInteractor());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
