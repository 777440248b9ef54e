/*
 * Abstract data binding for a screen with a LinearLayout container, a ViewPager, a TabLayout and
 * an included toolbar. It declares no bindable variable or inflate method; a subclass passes the
 * found views and the toolbar's binding to the constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ViewPager viewPager, TabLayout tabLayout,
      ToolbarIncludeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }
}
