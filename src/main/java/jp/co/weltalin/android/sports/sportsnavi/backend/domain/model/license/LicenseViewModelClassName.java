/*
 * Supplies the fully qualified class name of the license view model as a fixed string.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license;

public final class LicenseViewModelClassName {
    public static String getViewModelClassName() {
        return "jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel";
    }
}
