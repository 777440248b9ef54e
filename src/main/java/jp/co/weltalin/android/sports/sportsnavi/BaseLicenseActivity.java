/*
 * Abstract type with no body that declares three Dagger Hilt interfaces plus
 * LicenseActivityListener for concrete subclasses to fulfil.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseLicenseActivity implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent,
        LicenseActivityListener {
}
