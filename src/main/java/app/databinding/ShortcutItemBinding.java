/*
 * Holds a shortcut cell's LinearLayout root and its icon and title views, found once by id so
 * callers skip repeated lookups. inflate always inflates without attaching, adds the root to the
 * parent itself when asked, then passes it to bind. bind looks up each child and fails fast,
 * naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * View binding for one shortcut cell: an icon above its title.
 */
public final class ShortcutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final TextView shortcutTitle;

  private ShortcutItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView shortcutIcon,
      @NonNull TextView shortcutTitle) {
    this.rootView = rootView;
    this.shortcutIcon = shortcutIcon;
    this.shortcutTitle = shortcutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, and bind
    // needs that root so it can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutItemBinding bind(@NonNull View rootView) {
    // id is reused so that on failure it still holds the id being looked up: a missing icon
    // reports shortcut_icon, and a missing title reports shortcut_title.
    int id = R.id.shortcut_icon;
    ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
    if (shortcutIcon != null) {
      id = R.id.shortcut_title;
      TextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle != null) {
        return new ShortcutItemBinding((LinearLayout) rootView, shortcutIcon, shortcutTitle);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
