/*
 * Abstract data binding for a fragment layout holding an empty-state TextView, an included loading
 * layout, a SwipeRefreshLayout and a RecyclerView. It declares no bindable variable. A subclass
 * hands the found views to the constructor, and both inflate overloads end in inflateInternal for
 * fragment_special_content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.sports.sportsnavi.R;

public abstract class FragmentSpecialContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  /**
   * Holds the included layout's own binding, not a View, so its views are reached through that
   * binding.
   */
  @NonNull
  public final LoadingLayoutBinding includedLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentSpecialContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, LoadingLayoutBinding includedLayout, SwipeRefreshLayout refreshLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.includedLayout = includedLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSpecialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which is null when none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpecialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentSpecialContentBinding>inflateInternal(inflater, R.layout.fragment_special_content, parent, attachToParent, bindingComponent);
  }
}
