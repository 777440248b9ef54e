/*
 * A Dagger factory for that class name. provideViewModelClassName passes it through
 * Preconditions.checkNotNullFromProvides, which throws if a provides method returns null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license;

public final class LicenseViewModelProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

    public static String provideViewModelClassName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LicenseViewModelClassName.getViewModelClassName());
    }
}
