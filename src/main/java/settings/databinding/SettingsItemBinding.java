/*
 * Inflates or binds item_settings_item and keeps its root, icon and title. bind requires both
 * views. The labelled block lets either missing view jump to one shared throw, and id holds
 * whichever lookup failed.
 */
package settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.renvalio.settings.R;

/**
 * Views of item_settings_item: the optional icon and the title of a clickable setting.
 */
public final class SettingsItemBinding {
  private final View rootView;

  public final ImageView icon;

  public final TextView title;

  private SettingsItemBinding(View rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public View getRoot() {
    return rootView;
  }

  public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated unattached and added only when asked, so getRoot is always the row.
    View root = inflater.inflate(R.layout.item_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsItemBinding bind(View rootView) {
    int id;
    // A break leaves id at the view just looked for; for example, with the icon present but the
    // title absent, the error names textViewItem.
    missingId: {
      // The icon is checked first, so when both views are missing the error names the icon.
      id = R.id.imageViewItem;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textViewItem;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new SettingsItemBinding(rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
