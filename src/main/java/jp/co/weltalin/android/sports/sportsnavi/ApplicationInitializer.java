/*
 * Declares one callback that receives the YJSSApplication instance; BaseApplication in this
 * package declares it among its interfaces.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public interface ApplicationInitializer {
    void onApplicationCreated(final YJSSApplication application);
}
