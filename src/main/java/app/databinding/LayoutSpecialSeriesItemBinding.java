/*
 * Declares the binding for layout_special_series_item: two ImageViews, title and subtitle
 * TextViews, and a bindable SpecialSeriesDto that subclasses apply through setItem. getItem
 * returns mItem, which is null until set. inflate builds the layout through
 * ViewDataBinding.inflateInternal, using the default component unless one is supplied.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;
import ui.listmodel.SpecialSeriesDto;

public abstract class LayoutSpecialSeriesItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.ImageView arrowIcon;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    @Bindable
    protected SpecialSeriesDto mItem;
    /**
     * icon and arrowIcon share a type, as do title and subtitle, so swapping either pair of
     * arguments compiles but binds the wrong view.
     */
    protected LayoutSpecialSeriesItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.ImageView arrowIcon
        , android.widget.TextView title
        , android.widget.TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.arrowIcon = arrowIcon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(@Nullable SpecialSeriesDto Item);

    @Nullable
    public SpecialSeriesDto getItem() {
        return mItem;
    }

    @NonNull
    public static LayoutSpecialSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSpecialSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the layout's mapped binding is not a
        // LayoutSpecialSeriesItemBinding.
        return (LayoutSpecialSeriesItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_special_series_item, root, attachToRoot, component);
    }

}
