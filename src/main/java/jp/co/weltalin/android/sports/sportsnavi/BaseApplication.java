/*
 * Abstract type with no body that declares two Dagger Hilt interfaces plus ApplicationInitializer,
 * leaving onApplicationCreated to concrete subclasses.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseApplication implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationInitializer {
}
