/*
 * View binding for a layout holding fifteen required child views: six included shortcut items and
 * nine ConstraintLayouts. inflate builds the view tree and hands it to bind, which looks up every
 * id in a fixed order, binding each include with ShortcutItemBinding.bind as it goes. The object
 * is built only once every lookup succeeds. The first id not found ends the search and raises a
 * NullPointerException naming that resource. No state is kept besides the view references, which
 * are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.weltalin.android.sports.sportsnavi.R;

public final class ItemSportsEventShortcutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each include field is the nested binding of that included layout, not its root view.
   */
  @NonNull
  public final ShortcutItemBinding includeView1Left;

  @NonNull
  public final ShortcutItemBinding includeView1Right;

  @NonNull
  public final ShortcutItemBinding includeView2Left;

  @NonNull
  public final ShortcutItemBinding includeView2Right;

  @NonNull
  public final ShortcutItemBinding includeView3Left;

  @NonNull
  public final ShortcutItemBinding includeView3Right;

  @NonNull
  public final ConstraintLayout shortcutView1;

  @NonNull
  public final ConstraintLayout shortcutView1Left;

  @NonNull
  public final ConstraintLayout shortcutView1Right;

  @NonNull
  public final ConstraintLayout shortcutView2;

  @NonNull
  public final ConstraintLayout shortcutView2Left;

  @NonNull
  public final ConstraintLayout shortcutView2Right;

  @NonNull
  public final ConstraintLayout shortcutView3;

  @NonNull
  public final ConstraintLayout shortcutView3Left;

  @NonNull
  public final ConstraintLayout shortcutView3Right;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ItemSportsEventShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShortcutItemBinding includeView1Left,
      @NonNull ShortcutItemBinding includeView1Right,
      @NonNull ShortcutItemBinding includeView2Left,
      @NonNull ShortcutItemBinding includeView2Right,
      @NonNull ShortcutItemBinding includeView3Left,
      @NonNull ShortcutItemBinding includeView3Right,
      @NonNull ConstraintLayout shortcutView1, @NonNull ConstraintLayout shortcutView1Left,
      @NonNull ConstraintLayout shortcutView1Right, @NonNull ConstraintLayout shortcutView2,
      @NonNull ConstraintLayout shortcutView2Left,
      @NonNull ConstraintLayout shortcutView2Right, @NonNull ConstraintLayout shortcutView3,
      @NonNull ConstraintLayout shortcutView3Left,
      @NonNull ConstraintLayout shortcutView3Right) {
    this.rootView = rootView;
    this.includeView1Left = includeView1Left;
    this.includeView1Right = includeView1Right;
    this.includeView2Left = includeView2Left;
    this.includeView2Right = includeView2Right;
    this.includeView3Left = includeView3Left;
    this.includeView3Right = includeView3Right;
    this.shortcutView1 = shortcutView1;
    this.shortcutView1Left = shortcutView1Left;
    this.shortcutView1Right = shortcutView1Right;
    this.shortcutView2 = shortcutView2;
    this.shortcutView2Left = shortcutView2Left;
    this.shortcutView2Right = shortcutView2Right;
    this.shortcutView3 = shortcutView3;
    this.shortcutView3Left = shortcutView3Left;
    this.shortcutView3Right = shortcutView3Right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportsEventShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and the root
    // is added by hand below only when asked.
    View root = inflater.inflate(R.layout.item_sports_event_shortcut, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportsEventShortcutBinding bind(@NonNull View rootView) {
    // On the first missing view, `id` holds its id for the error message below.
    int id;
    // A break from any check jumps past the end of this block to the throw, so only a run where
    // every view is found reaches the return.
    missingId: {
      id = R.id.include_view1_left;
      View includeView1Left = ViewBindings.findChildViewById(rootView, id);
      if (includeView1Left == null) {
        break missingId;
      }
      // Binding the include at once means a view missing inside it fails in
      // ShortcutItemBinding.bind before the outer lookups go on. For example, if
      // include_view2_left is absent, both row-1 includes are already bound when the break fires.
      ShortcutItemBinding binding_includeView1Left = ShortcutItemBinding.bind(includeView1Left);

      id = R.id.include_view1_right;
      View includeView1Right = ViewBindings.findChildViewById(rootView, id);
      if (includeView1Right == null) {
        break missingId;
      }
      ShortcutItemBinding binding_includeView1Right = ShortcutItemBinding.bind(includeView1Right);

      id = R.id.include_view2_left;
      View includeView2Left = ViewBindings.findChildViewById(rootView, id);
      if (includeView2Left == null) {
        break missingId;
      }
      ShortcutItemBinding binding_includeView2Left = ShortcutItemBinding.bind(includeView2Left);

      id = R.id.include_view2_right;
      View includeView2Right = ViewBindings.findChildViewById(rootView, id);
      if (includeView2Right == null) {
        break missingId;
      }
      ShortcutItemBinding binding_includeView2Right = ShortcutItemBinding.bind(includeView2Right);

      id = R.id.include_view3_left;
      View includeView3Left = ViewBindings.findChildViewById(rootView, id);
      if (includeView3Left == null) {
        break missingId;
      }
      ShortcutItemBinding binding_includeView3Left = ShortcutItemBinding.bind(includeView3Left);

      id = R.id.include_view3_right;
      View includeView3Right = ViewBindings.findChildViewById(rootView, id);
      if (includeView3Right == null) {
        break missingId;
      }
      ShortcutItemBinding binding_includeView3Right = ShortcutItemBinding.bind(includeView3Right);

      id = R.id.shortcut_view1;
      // findChildViewById is generic, so this assignment casts, and a view with this id of another
      // type throws ClassCastException here.
      ConstraintLayout shortcutView1 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView1 == null) {
        break missingId;
      }

      id = R.id.shortcut_view1_left;
      ConstraintLayout shortcutView1Left = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView1Left == null) {
        break missingId;
      }

      id = R.id.shortcut_view1_right;
      ConstraintLayout shortcutView1Right = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView1Right == null) {
        break missingId;
      }

      id = R.id.shortcut_view2;
      ConstraintLayout shortcutView2 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView2 == null) {
        break missingId;
      }

      id = R.id.shortcut_view2_left;
      ConstraintLayout shortcutView2Left = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView2Left == null) {
        break missingId;
      }

      id = R.id.shortcut_view2_right;
      ConstraintLayout shortcutView2Right = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView2Right == null) {
        break missingId;
      }

      id = R.id.shortcut_view3;
      ConstraintLayout shortcutView3 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView3 == null) {
        break missingId;
      }

      id = R.id.shortcut_view3_left;
      ConstraintLayout shortcutView3Left = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView3Left == null) {
        break missingId;
      }

      id = R.id.shortcut_view3_right;
      ConstraintLayout shortcutView3Right = ViewBindings.findChildViewById(rootView, id);
      if (shortcutView3Right == null) {
        break missingId;
      }

      // rootView is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException only after all lookups pass.
      return new ItemSportsEventShortcutBinding((ConstraintLayout) rootView,
          binding_includeView1Left, binding_includeView1Right, binding_includeView2Left,
          binding_includeView2Right, binding_includeView3Left, binding_includeView3Right,
          shortcutView1, shortcutView1Left, shortcutView1Right, shortcutView2, shortcutView2Left,
          shortcutView2Right, shortcutView3, shortcutView3Left, shortcutView3Right);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
