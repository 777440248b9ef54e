/*
 * Holds typed references to the tab content layout's three views: a tab strip, a content view and
 * a frame container. It also inflates that layout through the data-binding library. Callers use
 * the three-argument inflate, which passes the default binding component to the four-argument
 * overload. That overload inflates the layout resource and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class FragmentTabContentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final View tabContent;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Subclasses pass in the views they located. The fields are final, so each reference is fixed
     * for the binding's lifetime.
     */
    protected FragmentTabContentBinding(Object component, View root, int index, TabLayout tabLayout, View tabContent, FrameLayout contentContainer) {
        super(component, root, index);
        this.contentContainer = contentContainer;
        this.tabContent = tabContent;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static FragmentTabContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTabContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_content, root, attachToRoot, component);
    }
}
