/*
 * Base activity that wires Hilt injection into the license activity. The constructor registers a
 * context-available listener, and when the context appears, injectActivity() builds the activity
 * component on first use and passes this activity to its onLicenseLoaded method, only once. The
 * component manager is created lazily under a lock. The default ViewModel factory is wrapped with
 * Hilt's activity factory.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_YJSSLicenseActivity extends YJSSBaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;

    Hilt_YJSSLicenseActivity() {
        componentLock = new Object();
        injected = false;
        // Registered in the constructor so the callback is in place before the activity receives
        // its context.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets callers skip the lock once the manager
        // exists, and the second check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag makes injection run only once, even if the context listener fires again.
        if (!injected) {
            injected = true;
            // The generated component is cast to LicenseActivityListener and handed this activity,
            // cast unchecked to YJSSLicenseActivity.
            LicenseActivityListener activityComponent = (LicenseActivityListener) generatedComponent();
            activityComponent.onLicenseLoaded(UnsafeCasts.<YJSSLicenseActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
