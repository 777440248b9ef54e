/*
 * Typed binding for item_score_list_title, which exposes the title text view as a public final
 * field. The subclass finds that view and hands it to the protected constructor, which stores it
 * once so the field never changes afterwards. The factories go through
 * ViewDataBinding.inflateInternal with the item_score_list_title id, or bind an already inflated
 * view. When no component is given, they fill in DataBindingUtil's default component.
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
 * A title row of the score list.
 */
public abstract class ItemScoreListTitleBinding extends ViewDataBinding {
    /**
     * Callers write the title through this view directly; the binding has no variable that would
     * overwrite what they set.
     */
    @NonNull
    public final android.widget.TextView title;

    protected ItemScoreListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned after the parent constructor, so the field is set before the factory returns
        // the binding to any caller.
        this.title = title;
    }

    @NonNull
    public static ItemScoreListTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScoreListTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemScoreListTitleBinding>inflateInternal(inflater, R.layout.item_score_list_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemScoreListTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScoreListTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns the title row detached; the caller adds it to a parent.
        return ViewDataBinding.<ItemScoreListTitleBinding>inflateInternal(inflater, R.layout.item_score_list_title, null, false, component);
    }

    public static ItemScoreListTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemScoreListTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails unless the view was inflated from item_score_list_title.
        return (ItemScoreListTitleBinding) bind(component, view, R.layout.item_score_list_title);
    }
}
