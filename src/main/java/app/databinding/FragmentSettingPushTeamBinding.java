/*
 * Gives typed access to the fragment_setting_push_team views: an included toolbar binding, the
 * device-off notice binding and the team list view. Callers get an instance through inflate or
 * bind. Each overload without a component passes DataBindingUtil's default component to the
 * overload that takes one. Those hand this layout's id to the ViewDataBinding helpers, which
 * return the concrete subclass. The three fields are final and set once in the constructor, so
 * they keep pointing at the same views for the binding's whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The push settings of one tab: toolbar, the device-off notice and the team list.
 */
public abstract class FragmentSettingPushTeamBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarIncludeBinding toolbar;

    @NonNull
    public final PushSettingOffBinding deviceOffLayout;

    @NonNull
    public final jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushTeamLinearLayout pushSettingTeamList;

    /**
     * Only a concrete subclass calls this, after it has found the three views in the inflated
     * hierarchy. _localFieldCount is passed on unchanged and tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    protected FragmentSettingPushTeamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarIncludeBinding toolbar
        , PushSettingOffBinding deviceOffLayout
        , jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushTeamLinearLayout pushSettingTeamList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.deviceOffLayout = deviceOffLayout;
        this.pushSettingTeamList = pushSettingTeamList;
    }

    @NonNull
    public static FragmentSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated hierarchy is added to root. With false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentSettingPushTeamBinding>inflateInternal(inflater, R.layout.fragment_setting_push_team, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingPushTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attaches nothing, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<FragmentSettingPushTeamBinding>inflateInternal(inflater, R.layout.fragment_setting_push_team, null, false, component);
    }

    public static FragmentSettingPushTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingPushTeamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a fragment_setting_push_team hierarchy.
        return (FragmentSettingPushTeamBinding) bind(component, view, R.layout.fragment_setting_push_team);
    }
}
