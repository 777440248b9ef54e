/*
 * Abstract Application base that builds a Hilt application component on demand and injects the
 * application once before the platform's onCreate runs.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Application;

import androidx.annotation.CallSuper;

abstract class ArticleRepository extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier creates the component with an ApplicationContextModule bound to this
     * application; the manager invokes it to build the component.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
            new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public final Object get() {
                    return DaggerLicenseComponent.newBuilder().contextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(ArticleRepository.this)).build();
                }
            }
    );

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentHolder() {
        return this.componentHolder;
    }

    /**
     * Guards injectDependencies so repeated calls inject only once.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Injection precedes super.onCreate so injected members are ready for anything the base
        // onCreate triggers.
        injectDependencies();
        super.onCreate();
    }

    protected void injectDependencies() {
        if (!this.injected) {
            // The flag is set before injecting; the cast below assumes the instance is a
            // YJSSApplication.
            this.injected = true;
            ((ApplicationInitializer) generatedComponent()).onApplicationCreated((YJSSApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
