package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Typed view holder for the push settings screen. It has three rows (ex, ts, rd), each with a
 * layout, switch, title and description, plus the toolbar and device-off includes.
 */
public abstract class FragmentSettingPushBasicConfigurationBinding extends ViewDataBinding {

    /**
     * Despite NonNull, the concrete binding passes null when the layout has no device-off view, so
     * check before use.
     */
    @NonNull
    public final PushSettingOffBinding deviceOffInclude;

    @NonNull
    public final android.widget.LinearLayout deviceOffLayout;

    @NonNull
    public final android.widget.LinearLayout pushExLayout;

    @NonNull
    public final android.widget.TextView pushExDescription;

    @NonNull
    public final SwitchCompat pushExSwitch;

    @NonNull
    public final android.widget.TextView pushExTitle;

    @NonNull
    public final android.widget.LinearLayout pushRdLayout;

    @NonNull
    public final android.widget.TextView pushRdDescription;

    @NonNull
    public final SwitchCompat pushRdSwitch;

    @NonNull
    public final android.widget.TextView pushRdTitle;

    @NonNull
    public final android.widget.LinearLayout pushTsLayout;

    @NonNull
    public final android.widget.TextView pushTsDescription;

    @NonNull
    public final SwitchCompat pushTsSwitch;

    @NonNull
    public final android.widget.TextView pushTsTitle;

    @NonNull
    public final ToolbarIncludeBinding toolbar;
    /**
     * Parameters are positional. The three switches share a type, as do the titles, descriptions
     * and layouts, so reordering compiles and silently swaps views.
     */
    protected FragmentSettingPushBasicConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PushSettingOffBinding deviceOffInclude
        , android.widget.LinearLayout deviceOffLayout
        , android.widget.LinearLayout pushExLayout
        , android.widget.TextView pushExDescription
        , SwitchCompat pushExSwitch
        , android.widget.TextView pushExTitle
        , android.widget.LinearLayout pushRdLayout
        , android.widget.TextView pushRdDescription
        , SwitchCompat pushRdSwitch
        , android.widget.TextView pushRdTitle
        , android.widget.LinearLayout pushTsLayout
        , android.widget.TextView pushTsDescription
        , SwitchCompat pushTsSwitch
        , android.widget.TextView pushTsTitle
        , ToolbarIncludeBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceOffInclude = deviceOffInclude;
        this.deviceOffLayout = deviceOffLayout;
        this.pushExLayout = pushExLayout;
        this.pushExDescription = pushExDescription;
        this.pushExSwitch = pushExSwitch;
        this.pushExTitle = pushExTitle;
        this.pushRdLayout = pushRdLayout;
        this.pushRdDescription = pushRdDescription;
        this.pushRdSwitch = pushRdSwitch;
        this.pushRdTitle = pushRdTitle;
        this.pushTsLayout = pushTsLayout;
        this.pushTsDescription = pushTsDescription;
        this.pushTsSwitch = pushTsSwitch;
        this.pushTsTitle = pushTsTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentSettingPushBasicConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component. Use the four-argument overload to pass another
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingPushBasicConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout resource maps to this binding type; otherwise a
        // ClassCastException is thrown here.
        return (FragmentSettingPushBasicConfigurationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting_push_basic_configuration, root, attachToRoot, component);
    }

}
