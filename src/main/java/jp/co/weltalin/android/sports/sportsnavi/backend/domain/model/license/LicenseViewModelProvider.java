package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license;

/**
 * Supplies the license view model's class name as an injectable value.
 */
public final class LicenseViewModelProvider implements inject.ValueProvider {
    public static String provideViewModelClassName() {
        return dagger.internal.b_2.c(LicenseViewModelClassName.getViewModelClassName());
    }
}
