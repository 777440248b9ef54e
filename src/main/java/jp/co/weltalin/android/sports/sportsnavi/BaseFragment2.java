/*
 * Abstract type with no members of its own that only declares four Dagger Hilt interfaces,
 * covering activity-retained and activity component roles.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseFragment2 implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

}
