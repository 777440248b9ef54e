/*
 * Holds typed references to the views of the fragment_setting_push_basic_configuration layout, so
 * callers reach them as fields instead of looking them up by id. The three-argument inflate builds
 * the layout through ViewDataBinding.inflateInternal with the default binding component. A
 * subclass finds the views and hands them to the protected constructor, which stores them here.
 * Three parallel groups (Ex, Rd and Ts) each have a container, title, description and
 * SwitchCompat, next to an included toolbar binding and a nested binding for the device-off panel.
 */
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

public abstract class FragmentSettingPushBasicConfigurationBinding extends ViewDataBinding {

    @NonNull
    public final PushSettingOffBinding devicePushSettingOff;

    @NonNull
    public final android.widget.LinearLayout deviceOffLayout;

    @NonNull
    public final android.widget.LinearLayout menuSettingPushEx;

    @NonNull
    public final android.widget.TextView menuSettingPushExDescription;

    /**
     * Each SwitchCompat sits in its own LinearLayout with a title and a description TextView, and
     * the Ex, Rd and Ts groups share this four-field shape, so code written for one group can be
     * mirrored for the others.
     */
    @NonNull
    public final SwitchCompat menuSettingPushExSwitch;

    @NonNull
    public final android.widget.TextView menuSettingPushExTitle;

    @NonNull
    public final android.widget.LinearLayout menuSettingPushRd;

    @NonNull
    public final android.widget.TextView menuSettingPushRdDescription;

    @NonNull
    public final SwitchCompat menuSettingPushRdSwitch;

    @NonNull
    public final android.widget.TextView menuSettingPushRdTitle;

    @NonNull
    public final android.widget.LinearLayout menuSettingPushTs;

    @NonNull
    public final android.widget.TextView menuSettingPushTsDescription;

    @NonNull
    public final SwitchCompat menuSettingPushTsSwitch;

    @NonNull
    public final android.widget.TextView menuSettingPushTsTitle;

    /**
     * Binding of the included toolbar layout; the concrete subclass registers it as a contained
     * binding so it is rebound along with this one.
     */
    @NonNull
    public final ToolbarIncludeBinding toolbar;
    /**
     * Parameters are positional and many share a type, so passing two TextViews or two
     * LinearLayouts in swapped order still compiles but wires each one to the other's field.
     */
    protected FragmentSettingPushBasicConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PushSettingOffBinding devicePushSettingOff
        , android.widget.LinearLayout deviceOffLayout
        , android.widget.LinearLayout menuSettingPushEx
        , android.widget.TextView menuSettingPushExDescription
        , SwitchCompat menuSettingPushExSwitch
        , android.widget.TextView menuSettingPushExTitle
        , android.widget.LinearLayout menuSettingPushRd
        , android.widget.TextView menuSettingPushRdDescription
        , SwitchCompat menuSettingPushRdSwitch
        , android.widget.TextView menuSettingPushRdTitle
        , android.widget.LinearLayout menuSettingPushTs
        , android.widget.TextView menuSettingPushTsDescription
        , SwitchCompat menuSettingPushTsSwitch
        , android.widget.TextView menuSettingPushTsTitle
        , ToolbarIncludeBinding toolbar
    ) {
        // The base constructor runs first and records the binding component, the root view and the
        // number of observed local fields; only then are these final references assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.devicePushSettingOff = devicePushSettingOff;
        this.deviceOffLayout = deviceOffLayout;
        this.menuSettingPushEx = menuSettingPushEx;
        this.menuSettingPushExDescription = menuSettingPushExDescription;
        this.menuSettingPushExSwitch = menuSettingPushExSwitch;
        this.menuSettingPushExTitle = menuSettingPushExTitle;
        this.menuSettingPushRd = menuSettingPushRd;
        this.menuSettingPushRdDescription = menuSettingPushRdDescription;
        this.menuSettingPushRdSwitch = menuSettingPushRdSwitch;
        this.menuSettingPushRdTitle = menuSettingPushRdTitle;
        this.menuSettingPushTs = menuSettingPushTs;
        this.menuSettingPushTsDescription = menuSettingPushTsDescription;
        this.menuSettingPushTsSwitch = menuSettingPushTsSwitch;
        this.menuSettingPushTsTitle = menuSettingPushTsTitle;
        this.toolbar = toolbar;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component, so adapters
     * come from whatever component was set as the global default.
     */
    @NonNull
    public static FragmentSettingPushBasicConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingPushBasicConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts whatever binding inflateInternal produces for this layout id; if the layout maps
        // to a binding class outside this hierarchy, the cast throws ClassCastException.
        return (FragmentSettingPushBasicConfigurationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting_push_basic_configuration, root, attachToRoot, component);
    }

}
