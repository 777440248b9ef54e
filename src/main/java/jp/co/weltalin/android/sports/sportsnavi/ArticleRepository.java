package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Application;

import androidx.annotation.CallSuper;

abstract class ArticleRepository extends Application implements b3.b_2 {
    private final y2.d componentHolder = new y2.d(
            new y2.e_2() {
                @Override
                public final Object get() {
                    return DaggerLicenseComponent.newBuilder().contextModule(new z2.a_2(ArticleRepository.this)).build();
                }
            }
    );

    @Override
    public final Object I() {
        return getComponentHolder().I();
    }

    public final y2.d getComponentHolder() {
        return this.componentHolder;
    }

    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Injection runs before super.onCreate.
        injectDependencies();
        super.onCreate();
    }

    protected void injectDependencies() {
        // The flag makes later calls no-ops, so onApplicationCreated runs at most once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInitializer) I()).onApplicationCreated((YJSSApplication) b3.d.a(this));
        }
    }
}
