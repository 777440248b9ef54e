package jp.co.weltalin.android.sports.sportsnavi;

/**
 * Abstract with no members; it only joins the listed interfaces with LicenseActivityListener.
 */
public abstract class BaseLicenseActivity implements u2.a_2, x2.a_2.a_3, b3.a_2,
        LicenseActivityListener {
}
