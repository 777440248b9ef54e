/*
 * Binding type whose only field is the ToolbarIncludeBinding of an included toolbar; the
 * constructor passes the mapping arguments to ViewDataBinding and then stores it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarIncludeBinding toolbar;

  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarIncludeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
