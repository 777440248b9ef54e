package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.AssetTextReader;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseRepository;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModelProvider_LicenseViewModelFactory_Factory;

/**
 * Wires the license screen: an app component, a retained component, an activity component and a
 * view-model component, down to a LicenseViewModel built on a LicenseRepository.
 */
public final class DaggerLicenseComponent {
  public static DaggerLicenseComponent.Builder newBuilder() {
    return new DaggerLicenseComponent.Builder();
  }

  public static final class Builder {
    private z2.a_2 appModule;

    private Builder() {
    }

    public DaggerLicenseComponent.Builder appModule(z2.a_2 appModule) {
      this.appModule = dagger.internal.b_2.b(appModule);
      return this;
    }

    /**
     * Each build() creates a separate component holding the module passed to appModule().
     */
    public BaseApplication build() {
      dagger.internal.b_2.a(appModule, z2.a_2.class);
      return new AppComponentImpl(appModule);
    }
  }

  private static final class AppComponentImpl extends BaseApplication {
    private final z2.a_2 appModule;

    private final AppComponentImpl self = this;

    private AppComponentImpl(z2.a_2 appModule) {

      this.appModule = appModule;
    }

    @Override
    public void onApplicationCreated(YJSSApplication application) {
    }

    @Override
    public w2.b_2 retainedComponentBuilder() {
      // A new builder is returned on every call. Each builder creates its own retained component.
      return new ActivityRetainedCBuilder(self);
    }
  }

  private static final class ActivityRetainedCBuilder implements w2.b_2 {
    private final AppComponentImpl appComponent;

    private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BaseFragment2 build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  private static final class ActivityRetainedComponentImpl extends BaseFragment2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl self = this;

    private c3.a_2<t2.a_2> provider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {

      this.appComponent = appComponent;
      initialize();

    }

    private void initialize() {
      // The provider is created once per retained component, in the constructor through
      // initialize().
      this.provider = dagger.internal.a_2.a(new SwitchingProvider<t2.a_2>(appComponent, self, 0));
    }

    @Override
    public w2.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(appComponent, self);
    }

    @Override
    public t2.a_2 retainedDependency() {
      return provider.get();
    }

    private static final class SwitchingProvider<T> implements c3.a_2<T> {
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
        // Only id 0 is bound. Any other id throws AssertionError, so a new binding needs both a
        // new case and a provider created with that id.
        switch (id) {
          case 0: // t2.a_2
          return (T) y2.c_2.a();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCBuilder implements w2.a_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = dagger.internal.b_2.b(activity);
      return this;
    }

    @Override
    public BaseLicenseActivity build() {
      dagger.internal.b_2.a(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedComponentImpl, activity);
    }
  }

  private static final class ActivityCImpl extends BaseLicenseActivity {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public x2.a_2.b_2 getViewModelFactory() {
      // A new ViewModelCBuilder is created for each factory request. The key set comes from
      // getViewModelKeys().
      return x2.b_2.a(getViewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedComponentImpl));
    }

    @Override
    public void onLicenseLoaded(YJSSLicenseActivity licenseActivity) {
    }

    public Set<String> getViewModelKeys() {
      return com.google.common.collect.h_2.<String>m(LicenseViewModelProvider_LicenseViewModelFactory_Factory.provideViewModelClassName());
    }
  }

  private static final class ViewModelCBuilder implements w2.c_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private t2.c_2 dependencies;

    private ViewModelCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    /**
     * Both a(...) and b(...) must supply their values before build() is called.
     */
    @Override
    public BaseActivity build() {
      dagger.internal.b_2.a(savedStateHandle, SavedStateHandle.class);
      dagger.internal.b_2.a(dependencies, t2.c_2.class);
      return new ViewModelCImpl(appComponent, activityRetainedComponentImpl, savedStateHandle, dependencies);
    }

    @Override
    public ViewModelCBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = dagger.internal.b_2.b(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder b(t2.c_2 dependencies) {
      this.dependencies = dagger.internal.b_2.b(dependencies);
      return this;
    }
  }

  private static final class ViewModelCImpl extends BaseActivity {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelCImpl self = this;

    private c3.a_2<LicenseViewModel> licenseViewModelProvider;

    private ViewModelCImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, t2.c_2 dependenciesParam) {

      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam, dependenciesParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final t2.c_2 dependenciesParam) {
      this.licenseViewModelProvider = new ViewModelFactoryProvider<LicenseViewModel>(appComponent, activityRetainedComponentImpl, self, 0);
    }

    private LicenseRepository createLicenseInteractor() {
      // Each call creates a new LicenseRepository over a new AssetTextReader. Nothing is shared
      // between view models.
      return new LicenseRepository(createLicenseRepository());
    }

    private AssetTextReader createLicenseRepository() {
      return new AssetTextReader(z2.b_2.a(appComponent.appModule));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, c3.a_2<ViewModel>> getViewModelProviders() {
      // Keyed by the fully qualified class name as a literal. Moving or renaming LicenseViewModel
      // requires changing this string by hand.
      return com.google.common.collect.g_2.<String, c3.a_2<ViewModel>>g("jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel", (c3.a_2) licenseViewModelProvider);
    }

    private static final class ViewModelFactoryProvider<T> implements c3.a_2<T> {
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
        // Each get() constructs a new LicenseViewModel. This provider caches nothing.
        switch (id) {
          case 0: // jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel
          return (T) new LicenseViewModel(viewModelCImpl.createLicenseInteractor());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
