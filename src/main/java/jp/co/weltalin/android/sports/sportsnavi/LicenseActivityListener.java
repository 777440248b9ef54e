package jp.co.weltalin.android.sports.sportsnavi;

public interface LicenseActivityListener {
    /**
     * Receives the YJSSLicenseActivity instance this callback is invoked with.
     */
    void onLicenseLoaded(YJSSLicenseActivity licenseActivity);
}
