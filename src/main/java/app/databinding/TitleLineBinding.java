/*
 * Base binding for a title line item: it keeps the outer FrameLayout and the title TextView and
 * offers inflate helpers that build the binding from the item_title_line layout. No bindable
 * variable is declared, so the title text is set on titleText by the code using the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleLineBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView titleText;
    protected TitleLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.titleText = titleText;
    }
    @NonNull
    public static TitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TitleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The returned type is whichever binding is registered for item_title_line; root and
        // attachToRoot go to the inflater unchanged.
        return (TitleLineBinding) ViewDataBinding.<TitleLineBinding>inflateInternal(inflater, jp.co.weltalin.android.sports.sportsnavi.R.layout.item_title_line, root, attachToRoot, bindingComponent);
    }
}
