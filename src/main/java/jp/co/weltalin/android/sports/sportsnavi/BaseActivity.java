/*
 * Abstract type with no members of its own that only declares three Dagger Hilt interfaces.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseActivity implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
