/*
 * Base binding for the license screen: it holds the title TextView, the binding of an included
 * layout stored as licenseList, and a bindable LicenseViewModel whose setter a subclass
 * implements. The included part is itself a ToolbarIncludeBinding, so its views are reached
 * through that nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel;

public abstract class LicenseBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ToolbarIncludeBinding licenseList;
    @Bindable
    protected LicenseViewModel viewModel;
    protected LicenseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ToolbarIncludeBinding licenseList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.licenseList = licenseList;
    }
    public abstract void setViewModel(@Nullable LicenseViewModel viewModel);
}
